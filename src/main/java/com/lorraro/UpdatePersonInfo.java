/*
 * Carries a public, mutable int type; the no-argument constructor leaves it 0.
 */
package com.lorraro;

public class UpdatePersonInfo {
    public int type;


    public UpdatePersonInfo(int type) {
        this.type = type;
    }

    public UpdatePersonInfo() {
    }
}
