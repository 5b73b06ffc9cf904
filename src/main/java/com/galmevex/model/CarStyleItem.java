/*
 * Read-only, serializable record of a chosen fitting car: a brand plus an optional series and
 * style. All three are fixed in the constructor and have no setters. Java serialization of this
 * object fails unless each non-null referenced bean is serializable too.
 */
package com.galmevex.model;

import com.galmevex.bean.CarSeriesResponse;
import com.galmevex.bean.CarStylesResponse;
import com.galmevex.bean.goods.CarBrand;

import java.io.Serializable;

/**
 * A picked fitting car: a brand, optionally narrowed to a series and a style (null = all).
 */
public class CarStyleItem implements Serializable {
    private CarBrand carBrandInfo;

    private CarSeriesResponse.CarSeriesInfo carSeriesInfo;

    private CarStylesResponse.CarStyleInfo carStyleInfo;

    public CarStyleItem(CarBrand carBrandInfo, CarSeriesResponse.CarSeriesInfo carSeriesInfo, CarStylesResponse.CarStyleInfo carStyleInfo) {
        this.carBrandInfo = carBrandInfo;
        this.carSeriesInfo = carSeriesInfo;
        this.carStyleInfo = carStyleInfo;
    }

    public CarBrand getCarBrandInfo() {
        return carBrandInfo;
    }

    public CarSeriesResponse.CarSeriesInfo getCarSeriesInfo() {
        return carSeriesInfo;
    }

    public CarStylesResponse.CarStyleInfo getCarStyleInfo() {
        return carStyleInfo;
    }
}
