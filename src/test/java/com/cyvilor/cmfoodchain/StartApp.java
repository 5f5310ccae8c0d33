package com.cyvilor.cmfoodchain;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.cyvilor.cmfoodchain.base.BaseApplication;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SocketServer;

/**
 * README's start command: starts the app as its host does (BaseApplication, then the launcher
 * activity from the manifest), with the stand-in servers on loopback, and goes through the guide
 * and the login to the main screen as a new merchant would, printing each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName());
    }

    @Test
    public void start() throws IOException {
        AppHarness app = new AppHarness();
        SocketServer socket = SocketServer.start();
        app.api.addShop(app.api.addMerchant("13800138000", "demo123", "演示商户"), "演示餐厅", null, "1");
        System.out.println("stand-in API server: " + app.api.url() + " (merchant 13800138000 / demo123)");

        Activity screen = app.launch();
        print(screen);
        app.settle(Duration.ofSeconds(2));

        screen = AppHarness.next();
        print(screen);
        ViewPager pages = screen.findViewById(R.id.guide_vp);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        screen.findViewById(R.id.enter_tv).performClick();

        screen = AppHarness.next();
        print(screen);
        ((EditText) screen.findViewById(R.id.phone_num_et)).setText("13800138000");
        ((EditText) screen.findViewById(R.id.password_et)).setText("demo123");
        screen.findViewById(R.id.login_btn).performClick();
        app.settle();
        socket.acceptToken(BaseApplication.getInstance().getLoginData().token_data.token);

        screen = AppHarness.next();
        print(screen);
        app.settle(Duration.ofSeconds(1));
        System.out.println("order socket: " + (socket.authenticated() ? "connected and authenticated" : "not connected"));
    }
}
