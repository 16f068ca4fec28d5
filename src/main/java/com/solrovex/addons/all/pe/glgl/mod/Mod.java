/*
 * A Room row keyed by id, and also the JSON shape the mods API sends and receives.
 */
package com.solrovex.addons.all.pe.glgl.mod;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Mod {

    @PrimaryKey
    public int id;

    public String title;
}
