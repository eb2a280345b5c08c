/*
 * Holds a verify-code reply in one of two shapes, chosen by which constructor is used.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

/**
 * Here is the VerifyCode Data
 */
public class Verify_Code_Data implements Serializable{

    private String status = "";
    /**
     * Both ids stay -1 when the one-argument error constructor is used.
     */
    private int coupon_id = -1;
    private int ref_id = -1;
    private String error = "";

    // In case of fail result
    public Verify_Code_Data(String error){
        this.error = error;
    }

    // In case of successful result
    public Verify_Code_Data(String status, int coupon_id, int ref_id){
        this.status = status;
        this.coupon_id = coupon_id;
        this.ref_id = ref_id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public int getRef_id() {
        return ref_id;
    }

    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }
}
