/*
 * Submits a profile edit as a single GET request: the constructor accepts only an
 * edit_profile.Data, getCallable returns a Callable, and call() turns every Data field into a
 * query parameter and returns the response map from APIRequestManager_GET for the stored domain.
 * Data carries eighteen constructor arguments plus language, OS and app version read from Globals
 * at construction. Fields are written four ways: ints through String.valueOf, short codes by plain
 * concat, the four address lines by HTML-escaping then URL encoding, and contact, credentials and
 * nickname by URL encoding alone.
 */
package air.server_request_callable.get;

import air.functional_class.APIRequestManager_GET;
import air.global_variable_set.Globals;

import android.nfc.FormatException;
import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class edit_profile {

    public static final String tag = "SERVER_REQUEST_EDIT_PROFILE" ;

    private String domain  ;
    private Data para;

    /**
     * A null or non-Data payload throws FormatException.
     */
    public edit_profile(String Domain ,Serializable data)throws FormatException {
        if(data instanceof Data){
            this.para = (Data)data;
            this.domain = Domain ;
        }else{
            throw new FormatException() ;
        }
    }

    public Callable getCallable(){
        return new mCallable() ;
    }

    private class mCallable implements Callable{

        @Override
        public Object call() throws Exception {

            // A new APIRequestManager_GET is made on every call(), so one Callable may be invoked
            // repeatedly, and each call sends the same query.
            APIRequestManager_GET apiRequest_manager = new APIRequestManager_GET(domain);

            // marital, gender, day, month, year, monthly_income and children_num are appended
            // unencoded, so they must already be query-safe, and a null among them or among the
            // URL-encoded fields throws NullPointerException.
            String Request = "target=edit_profile"+
                    "&marital=".concat(para.getMarital())+
                    "&gender=".concat(para.getGender())+
                    "&day=".concat(para.getDay()) +
                    "&month=".concat(para.getMonth()) +
                    "&year=".concat(para.getYear()) +
                    "&country="+String.valueOf(para.getCountry()) +
                    "&monthly_income=".concat(para.getMonthly_income()) +
                    "&children_num=".concat(para.getChildren_num()) +
                    "&address1="+URLEncoder.encode(TextUtils.htmlEncode(para.getAddress1()), "utf-8") +
                    "&address2="+URLEncoder.encode(TextUtils.htmlEncode(para.getAddress2()), "utf-8") +
                    "&address3="+URLEncoder.encode(TextUtils.htmlEncode(para.getAddress3()), "utf-8") +
                    "&address4="+URLEncoder.encode(TextUtils.htmlEncode(para.getAddress4()), "utf-8") +
                    "&contact=".concat(URLEncoder.encode(para.getContact(), "utf-8")) +
                    "&user_id="+String.valueOf(para.getUser_id()) +
                    "&password=".concat(URLEncoder.encode(para.getPassword(), "utf-8")) +
                    "&new_password=".concat(URLEncoder.encode(para.getNew_password(), "utf-8")) +
                    "&repassword=".concat(URLEncoder.encode(para.getRepassword(), "utf-8")) +
                    "&nickname=".concat(URLEncoder.encode(para.getNickname(), "utf-8")) +
                    "&language=".concat(para.getLanguage())+
                    "&os=".concat(para.getOs())+
                    "&loading=true&app_version=".concat(
                    para.getAppVersion())
                    ;

            HashMap<String, Object> Respond = apiRequest_manager.execute(Request).get();

            return Respond;

        }

    }

    /**
     * There are no setters, so a changed profile needs a new Data.
     */
    public static class Data implements Serializable {

        /**
         * Like the other request payloads, these come from Globals when the Data is built.
         */
        private String language = Globals.GetGlobalLanguage() ;
        private String os = Globals.GetAppOS() ;
        private String appVersion = Globals.GetAppVersion() ;

        private String marital ;
        private String gender ;
        private String day ;
        private String month ;
        private String year ;
        private int country ;
        private String monthly_income ;
        private String children_num ;
        private String address1 ;
        private String address2 ;
        private String address3 ;
        private String address4 ;
        private String contact ;
        private int user_id ;
        private String password ;
        private String new_password ;
        private String repassword ;
        private String nickname ;

        /**
         * The argument order must match exactly, since many neighbouring parameters share the
         * String type; swapping day and month, for example, still compiles.
         */
        public Data (String marital ,String gender, String day ,String month ,
                     String year ,int country ,String monthly_income ,
                     String children_num, String address1, String address2 ,
                     String address3, String address4 ,String contact, int user_id,
                     String password ,String new_password ,String repassword,
                     String nickname){

            this.marital = marital;
            this.gender = gender;
            this.day = day ;
            this.month = month ;
            this.year = year ;
            this.country = country ;
            this.monthly_income = monthly_income ;
            this.children_num = children_num ;
            this.address1 = address1 ;
            this.address2 = address2 ;
            this.address3 = address3 ;
            this.address4 = address4 ;
            this.contact = contact ;
            this.user_id = user_id ;
            this.password = password ;
            this.new_password = new_password ;
            this.repassword = repassword ;
            this.nickname = nickname ;
        }

        public String getLanguage() {
            return language;
        }

        public String getOs() {
            return os;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getChildren_num() {
            return children_num;
        }

        public int getCountry() {
            return country;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getAddress3() {
            return address3;
        }

        public String getAddress4() {
            return address4;
        }

        public String getContact() {
            return contact;
        }

        public String getDay() {
            return day;
        }

        public String getGender() {
            return gender;
        }

        public String getMarital() {
            return marital;
        }

        public String getMonth() {
            return month;
        }

        public String getMonthly_income() {
            return monthly_income;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPassword() {
            return password;
        }

        public String getRepassword() {
            return repassword;
        }

        public String getYear() {
            return year;
        }

        public String getNew_password() {
            return new_password;
        }
    }

}
