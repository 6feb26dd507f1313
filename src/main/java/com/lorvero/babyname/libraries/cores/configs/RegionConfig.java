/*
 * Default latitude and longitude pair; the longitude matches NameOptionConfig.LONGITUDE_DEFAULT.
 */
package com.lorvero.babyname.libraries.cores.configs;

public class RegionConfig {
    public static final double DEFAULT_LATITUDE = 39.904211;
    public static final double DEFAULT_LONGITUDE = 116.407395;
}
