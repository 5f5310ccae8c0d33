/*
 * Lists paired and nearby unpaired imaging-class Bluetooth devices, pairs an unpaired device when
 * it is tapped, and connects to a paired one before opening BluetoothPrintActivity. If
 * BaseApplication already holds a connected socket, the screen goes straight to printing.
 * Otherwise the location permission grant (request 103) builds the lists, reads the adapter state
 * and registers the broadcast receiver. The receiver keeps both lists in step with discovery,
 * pairing and on/off changes, and an ACL connection for the chosen device publishes its socket.
 * Each connect attempt runs on a worker thread, racing an 8-second timeout posted to the handler.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.BluetoothBindListAdapter;
import com.cyvilor.cmfoodchain.store.adapter.BluetoothUnBindListAdapter;
import com.cyvilor.cmfoodchain.utils.AppConstants;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.yanzhenjie.permission.Permission;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BluetoothListActivity extends BaseTitleActivity implements
    CompoundButton.OnCheckedChangeListener,
		BluetoothBindListAdapter.ItemClickListener,
		BluetoothUnBindListAdapter.UnbindItemClickListener {

	@BindView(R.id.tv_blue_switch)
	TextView tvBlueSwitch;

	@BindView(R.id.switch_bluetooth)
	Switch switchBluetooth;

	@BindView(R.id.recyclerView_bind)
	RecyclerView recyclerViewBind;

	@BindView(R.id.recyclerView_unbind)
	RecyclerView recyclerViewUnbind;

	@BindView(R.id.linear_refresh)
	LinearLayout linearRefresh;

	private BluetoothAdapter bluetoothAdapter;
	private ToastHelper toast;

	/**
	 * Both lists are created in initRecyclerViews, which must run before anything adds to them or
	 * notifies their adapters.
	 */
	private ArrayList<BluetoothDevice> bondedDevices;
	private ArrayList<BluetoothDevice> unbondDevices;
	private BluetoothBindListAdapter bindAdapter;
	private BluetoothUnBindListAdapter unbindAdapter;
	private BluetoothDevice selectedDevice;
	private BluetoothSocket socket;
	/**
	 * A fresh executor replaces this one on every item click, and the timeout message shuts the
	 * current one down.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * This is set only when the receiver is registered, so onDestroy unregisters it only in that
	 * case.
	 */
	private boolean receiverRegistered = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 处理消息
			if (msg.what == 1) {
				if (selectedDevice != null) {
					// Removing all messages also cancels the pending timeout (what 3) queued by
					// onItemClick, so a success is not followed by a failure toast.
					handler.removeCallbacksAndMessages(null);
					Intent intent = new Intent(BluetoothListActivity.this, BluetoothPrintActivity.class);
					intent.putExtra("device", selectedDevice);
					startActivity(intent);
					finish();
				}
			} else if (msg.what == 3) {
				// On timeout the loading dialog closes and the current executor stops taking work.
				dismissProgress();
				if (executor != null && !executor.isShutdown()) {
					executor.shutdownNow();
				}
				toastHelper.showToast("连接失败,请检查设备状态是否异常");
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_bluetooth_list;
	}

	@Override
	protected void initView() {
		setTitle("蓝牙连接");
		toast = new ToastHelper(this);
		BluetoothSocket bluetoothSocket = BaseApplication.bluetoothSocket;

		//蓝牙设备已连接，则直接跳转到打印页面
		if (bluetoothSocket != null && bluetoothSocket.isConnected()) {
			// The receiver is never registered on this path, so onDestroy must not unregister it.
			receiverRegistered = false;
			startActivity(new Intent(this, BluetoothPrintActivity.class));
			finish();
		} else {
			// Bluetooth setup waits for the location grant; until it arrives, the lists and the
			// receiver stay uninitialised.
			requestPermission(103, Permission.LOCATION);
		}
	}

	@Override
	protected void onPermissionsGranted(int requestCode, List<String> perms) {
		if (requestCode == 103) {
			initBluetooth();
		}
	}

	private void initBluetooth() {
		//初始化列表
		initRecyclerViews();

		//获取蓝牙适配器
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		//当前设备是否支持蓝牙
		if (bluetoothAdapter == null) {
			toast.showToast("当前设备不支持蓝牙");
		} else {
			boolean enable = bluetoothAdapter.isEnabled();
			// Paired devices are listed here only if the radio is already on. Otherwise the
			// STATE_ON broadcast fills them in after the switch turns it on.
			if (enable) {
				addBondedDevices();
			}
			// The switch is set before its listener is attached, so matching the current state
			// does not call enable or disable.
			switchBluetooth.setChecked(enable);
			switchBluetooth.setOnCheckedChangeListener(this);

			linearRefresh.setOnClickListener(this);
			//注册接收蓝牙搜索添加设备的广播
			registerBluetoothReceiver();
		}
	}

	private void registerBluetoothReceiver() {
		receiverRegistered = true;
		//注册接收蓝牙搜索添加设备的广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.linear_refresh:
				startDiscovery();
				break;
			default:
				break;
		}
	}

	private void addBondedDevices() {
		if (bluetoothAdapter.isEnabled()) {
			Set<BluetoothDevice> bondSet = bluetoothAdapter.getBondedDevices();
			ArrayList<BluetoothDevice> bondList = new ArrayList<>(bondSet);
			for (int i = 0; i < bondList.size(); i++) {
				BluetoothDevice device = bondList.get(i);
				// Only devices whose major class is IMAGING are kept. Each call appends to
				// bondedDevices without clearing it first.
				if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
					bondedDevices.add(device);
					Logger.info("blue", "绑定设备新增:" + device.getName() + "---Address:" + device.getAddress());
				}
			}
			bondList.clear();
			bindAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A running scan is cancelled first, so a tap on refresh restarts discovery from scratch.
	 */
	private void startDiscovery() {
		//判断手机是否正在搜索
		if (bluetoothAdapter.isDiscovering()) {
			//取消搜索
			bluetoothAdapter.cancelDiscovery();
		}
		//开始搜索
		bluetoothAdapter.startDiscovery();
	}

	private void initRecyclerViews() {
		recyclerViewBind.setLayoutManager(new LinearLayoutManager(this));
		bondedDevices = new ArrayList<>();
		bindAdapter = new BluetoothBindListAdapter(this, bondedDevices);
		bindAdapter.setListener(this);
		recyclerViewBind.setAdapter(bindAdapter);

		recyclerViewUnbind.setLayoutManager(new LinearLayoutManager(this));
		unbondDevices = new ArrayList<>();
		unbindAdapter = new BluetoothUnBindListAdapter(this, unbondDevices);
		unbindAdapter.setListener(this);
		recyclerViewUnbind.setAdapter(unbindAdapter);
	}

	//侦听蓝牙开关状态
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			bluetoothAdapter.enable();
		} else {
			if (bluetoothAdapter.isDiscovering()) {
				bluetoothAdapter.cancelDiscovery();
			}

			bluetoothAdapter.disable();

			// Turning the radio off clears both lists at once instead of waiting for the STATE_OFF
			// broadcast, which clears them again.
			bondedDevices.clear();
			unbondDevices.clear();

			bindAdapter.notifyDataSetChanged();
			unbindAdapter.notifyDataSetChanged();
		}
	}

	//蓝牙广播接收
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
				//搜索关闭
				case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
					Logger.info("blue", "搜索完成");
					break;
				//搜索到了一个设备
				case BluetoothDevice.ACTION_FOUND:
					BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					//如果这个设备未配对过
					if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
						// Only unpaired IMAGING-class devices reach this list; paired ones already
						// appear in the other list.
						if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
							Logger.info("blue", "搜索到了一设备:" + device.getName() + "----地址:" + device.getAddress());
							boolean isContain = false;
							// Discovery can report the same device several times, so comparing
							// addresses keeps a single row per device.
							for (int i = 0; i < unbondDevices.size(); i++) {
								if (unbondDevices.get(i).getAddress().equals(device.getAddress())) {
									isContain = true;
									break;
								}
							}
							if (!isContain) {
								unbondDevices.add(device);
								unbindAdapter.notifyDataSetChanged();
							}
						}
					}
					break;
				//蓝牙开关打开/关闭
				case BluetoothAdapter.ACTION_STATE_CHANGED:
					//连接状态
					int connect_state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
					switch (connect_state) {
						// 蓝牙开
						case BluetoothAdapter.STATE_ON:
							Logger.debug("blue", "蓝牙开");
							// When the radio comes on, a scan starts and the paired list is
							// loaded; this also covers a radio turned on by the switch.
							startDiscovery();
							addBondedDevices();
							break;
						// 蓝牙关
						case BluetoothAdapter.STATE_OFF:
							Logger.debug("blue", "蓝牙关");
							bondedDevices.clear();
							unbondDevices.clear();
							bindAdapter.notifyDataSetChanged();
							unbindAdapter.notifyDataSetChanged();
							break;
					}
					break;
				//设备配对状态改变
				case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
					BluetoothDevice remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					switch (remoteDevice.getBondState()) {
						case BluetoothDevice.BOND_BONDING:
							Logger.debug("blue", "正在配对");
							break;
						case BluetoothDevice.BOND_BONDED:
							Logger.debug("blue", "配对结束");
							// BluetoothDevice equality is by address, so the row added during
							// discovery is removed even though this is a different object.
							unbondDevices.remove(remoteDevice);
							bondedDevices.add(remoteDevice);
							unbindAdapter.notifyDataSetChanged();
							bindAdapter.notifyDataSetChanged();
							//配对完之后，重新搜索
							startDiscovery();
							break;
						case BluetoothDevice.BOND_NONE:
							Logger.debug("blue", "取消配对");
							startDiscovery();
							break;
					}
					break;
				//连接打印机
				case BluetoothDevice.ACTION_ACL_CONNECTED:
					Logger.debug("blue", "连接成功");
					// An ACL connection of the selected device publishes the last socket created in
					// onItemClick, and its device for the alert queues to reconnect to, then message 1
					// opens the print screen.
					BluetoothDevice aclDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					if (socket != null && selectedDevice != null && selectedDevice.equals(aclDevice)) {
						BaseApplication.bluetoothSocket = socket;
						AppConstants.bluetoothDevice = selectedDevice;
						handler.sendEmptyMessage(1);
					}
					break;
				//断开打印机
				case BluetoothDevice.ACTION_ACL_DISCONNECTED:
					Logger.debug("blue", "连接断开");
					break;
			}
		}
	};

	private boolean createBond(BluetoothDevice bluetoothDevice) {
		boolean isCreate = false;
		// From API 19 createBond is public; older versions reach the same method by reflection,
		// and any reflection failure returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			isCreate = bluetoothDevice.createBond();
		} else {
			try {
				Method createBondMethod = bluetoothDevice.getClass().getMethod("createBond");
				isCreate = (Boolean) createBondMethod.invoke(bluetoothDevice);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return isCreate;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		//销毁广播接收
		if (receiverRegistered) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public void onItemClick(int position) {
		showLoading("连接中，请稍等...", false);
		final BluetoothDevice bluetoothDevice = bondedDevices.get(position);
		// Each tap gets a new single-thread executor, because the timeout may have shut the
		// previous one down.
		executor = Executors.newSingleThreadExecutor();
		// The 8000 ms timeout (what 3) fires unless message 1, sent after the ACL connection,
		// clears it first.
		handler.sendEmptyMessageDelayed(3, 8000);
		executor.execute(() -> {
			// selectedDevice is set on the worker before connecting, so the ACL_CONNECTED handler
			// can match the incoming device against it.
			try {
				//记录选中设备
				selectedDevice = bluetoothDevice;

				socket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
				// Discovery is cancelled before connecting because an active scan slows or
				// disrupts connection attempts.
				if (bluetoothAdapter.isDiscovering()) { // 停止搜索
					bluetoothAdapter.cancelDiscovery();
				}
				if (!socket.isConnected()) {
					// connect blocks this worker until the link is up or an IOException is thrown.
					socket.connect();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// On failure selectedDevice is cleared and the socket is closed, so no ACL event
				// publishes it and the pending timeout reports the failure.
				selectedDevice = null;
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException ignored) {
					}
				}
			}
		});
	}

	@Override
	public void onUnbindItemClick(int position) {
		BluetoothDevice bluetoothDevice = unbondDevices.get(position);
		// The boolean result is not used. A successful pairing shows up later as BOND_BONDED in
		// the receiver, which moves the device to the paired list.
		createBond(bluetoothDevice);
	}

}
