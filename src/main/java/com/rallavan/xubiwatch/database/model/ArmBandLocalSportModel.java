package com.rallavan.xubiwatch.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Listed among the database entities but not used yet: it has no DAO and no table in the
 * generated schema.
 */
@Entity
public class ArmBandLocalSportModel {
    @PrimaryKey(autoGenerate = true)
    public int _id;
}
