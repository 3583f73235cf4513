/*
 * Holds two int type codes, 1 and 2, named for patient and team management.
 */
package com.rallavan.xubiwatch.code.utils;

public interface IClickNetConstant {
    int MINE_PATIENT_MANAGER_TYPE=1;
    int MINE_TEAM_MANAGER_TYPE=2;

}
