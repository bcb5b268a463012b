/*
 * Event object that carries a single CityModel, set once in the constructor.
 */
package cn.solritix.common.eventbusDTO;

import cn.solritix.common.module.check.cityselect.CityModel;

public class CityModelEvent {

    private CityModel city;
    public CityModelEvent(CityModel city) {
        this.city = city;
    }

}
