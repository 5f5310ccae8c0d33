/*
 * Relative endpoint paths. They contain no "http", so ApiClient.post puts the base address in
 * front of them. The fields are public static and not final, so any code can reassign a path at
 * runtime.
 */
package com.cyvilor.cmfoodchain.utils.http;

public class ApiUrls {

    /**
     * 获取城市接口
     */
    public static String cityUrl = "/cater/getcity";

    /**
     * 编辑商品
     */
    public static String editGoodsUrl = "/cater/editgoods";

    /**
     * 查询店铺角色组列表接口URL
     */
    public static String shopRolesUrl = "/cater/getshoproles";

    /**
     * 查询所有模块接口
     */
    public static String modulesUrl = "/cater/getmodules";

    /**
     * 意见反馈接口
     */
    public static String feedbackUrl = "/cater/feedback";

    /**
     * 查询权限组接口
     */
    public static String authGroupUrl = "/cater/getauthgroup";

    /**
     * 修改角色组
     */
    public static String editShopRoleUrl = "/cater/editshoprole";


    /**
     * 新增员工
     */
    public static String addEmployeeUrl = "/cater/addemployee";

    /**
     * 员工列表
     */
    public static String employeeListUrl = "/cater/getemployeelist";

    /**
     * 删除员工
     */
    public static String deleteEmployeeUrl = "/cater/deleteemployee";

}
