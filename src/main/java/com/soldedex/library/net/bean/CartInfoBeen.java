/*
 * Read-only snapshot filled from the server's JSON; there are no setters, so code never changes
 * it.
 */
package com.soldedex.library.net.bean;

/**
 * The driver's data form as stored: person, car, image keys and the review state (0 under
 * review, 1 passed, 2 refused with refuseReason).
 */
public class CartInfoBeen {
    private String realName;
    private String idNumber;
    private String tel;
    private String emergencyName;
    private String emergencyTel;
    private int expressType;
    /**
     * carType is text and carTypeId is numeric; they are separate fields, and nothing here keeps
     * them in step.
     */
    private String carType;
    private int carTypeId;
    private String carNumber;
    private String carCapacity;
    private String idPic;
    private String carPic;
    private String drivingLicense;
    /**
     * An int missing from the JSON reads as 0, the same value as under review.
     */
    private int status;
    /**
     * Only meaningful when status is 2; otherwise it may be null.
     */
    private String refuseReason;

    public String getRealName() {
        return realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getTel() {
        return tel;
    }

    public String getEmergencyName() {
        return emergencyName;
    }

    public String getEmergencyTel() {
        return emergencyTel;
    }

    public int getExpressType() {
        return expressType;
    }

    public String getCarType() {
        return carType;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCarCapacity() {
        return carCapacity;
    }

    public String getIdPic() {
        return idPic;
    }

    public String getCarPic() {
        return carPic;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public int getStatus() {
        return status;
    }

    public String getRefuseReason() {
        return refuseReason;
    }
}
