/*
 * Groups the string and int codes that the address-book screens put into intents and compare
 * against, with each kind of code in its own nested holder class.
 */
package com.braberel.manager.ui.addressbook.bean;

public class AddressParameter {
    /**
     * 用户类型，平台，公司，项目。
     */
    public static class UserType{
        public static String  projectType="101";
        public static String companyType="102";
        public static String platformType="100";

    }

    /**
     * 选择范围，平台，公司，项目。
     */
    public static class ChooseForType {
        public static int platform = 1;
        public static int company = 2;
        public static int project = 3;
    }

    /**
     * 列表类型，项目，公司。
     */
    public static class GetListOfType{
        public static String PROJECT="1";
        public static String COMPANY="3";
    }

    /**
     * 通讯录页面的联系人类型。
     */
    public static class TypeOfContacts{
        /**
         * These values are matched against the "TypeOfContacts" bundle argument and sent as the
         * "type" extra; 0 is also the default when that argument is missing.
         */
        public static int INTERNAL=0;
        public static int EXTERNAL=1;
        public static int OWNER=2;
    }
}
