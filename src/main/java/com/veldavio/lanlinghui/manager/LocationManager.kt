/*
 * Runs one shared AMap location client that reports a single fix and uploads its province, city
 * and district to the server. initLocation must run first, since startLocation and stopLocation do
 * nothing while the client is unset. The listener set in initLocation passes each fix with error
 * code zero to locationAddress, which builds a RegionRequest, posts it through the login service
 * and only logs the outcome.
 */
package com.veldavio.lanlinghui.manager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.elvishew.xlog.XLog
import com.veldavio.lanlinghui.MyApp
import com.veldavio.lanlinghui.base.net.RetrofitManager
import com.veldavio.lanlinghui.base.net.RxSchedulers
import com.veldavio.lanlinghui.entry.login.request.RegionRequest
import com.veldavio.lanlinghui.net.BaseResp

object LocationManager {

    /**
     * Created lazily by initLocation; the isInitialized checks guard every other use.
     */
    private lateinit var mLocationClient: AMapLocationClient

    fun initLocation(): LocationManager {
        // Repeat calls keep the first client and listener instead of building another.
        if(!this::mLocationClient.isInitialized){
             mLocationClient = AMapLocationClient(MyApp.getApplication())

            //设置定位参数
            mLocationClient.setLocationOption(defaultOption())
            // 设置定位监听
            mLocationClient.setLocationListener { location ->
                if (null != location) {
                    // Zero means a successful fix; failed fixes are dropped without retry or log.
                    if (location.errorCode == 0) {
                        locationAddress(location)
                    }
                }
            }
        }
        // Returning the object lets callers chain initLocation().startLocation().
        return this

    }

    fun startLocation(){
        if(this::mLocationClient.isInitialized){
            mLocationClient.startLocation()
        }
    }
    public fun stopLocation(){
        XLog.e("LocationManager stopLocation")
        if(this::mLocationClient.isInitialized){
            mLocationClient.stopLocation()
        }
    }

    /**
     * 定位上传
     */
    private fun locationAddress(location:AMapLocation) {

        var province = location.province
        var city = location.city
        var district = location.district

        var mParams = RegionRequest(
            province = province,
            city = city,
            district = district
        )

        // The result is only logged; nothing is retried or stored.
        RetrofitManager.getRetrofitManager().getLoginService()
            .region(mParams)
            .compose(RxSchedulers.rxFSchedulerHelper<BaseResp<Any>>())
            .subscribe(
                {data ->
                    XLog.e("locationAddress success")
                },
                {e ->
                    XLog.e("locationAddress failed", e)
                })

    }

    //默认参数
    private fun defaultOption(): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy //高精度
        mOption.isGpsFirst = false
        mOption.httpTimeOut = 30000
        mOption.interval = 30000
        // Address lookup is needed so the fix carries province, city and district.
        mOption.isNeedAddress = true
        // Single-fix mode: each startLocation call yields one fix and one upload.
        mOption.isOnceLocation = true
        mOption.isOnceLocationLatest = false
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP) //http、https
        mOption.isSensorEnable = true
        mOption.isWifiScan = true
        mOption.isLocationCacheEnable = true

        return mOption
    }

}
