// Stand-in for the Baidu cloud OCR SDK's ID-card result (com.baidu.ocr.sdk.model.IDCardResult).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private final String idCardSide;
    private final String name;
    private final String idNumber;
    private final String gender;

    public IDCardResult(String idCardSide, String name, String idNumber, String gender) {
        this.idCardSide = idCardSide;
        this.name = name;
        this.idNumber = idNumber;
        this.gender = gender;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    /**
     * Plain String here; the SDK's getName, getIdNumber and getGender return Word objects.
     */
    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getGender() {
        return gender;
    }

    @Override
    public String toString() {
        return "IDCardResult{side=" + idCardSide + ", name=" + name + ", idNumber=" + idNumber + ", gender=" + gender + "}";
    }
}
