/*
 * Declares plain, non-suspending calls that store or read SDK-level string values and write log
 * entries, each tagged with an EventCode.
 */
package gca.caps.ewallet.sdk.api.sdk

import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import logging.LogLevel

interface Sdk {
    fun saveHceTechnicalId(
        eventCode: EventCode,
        hceTechnicalId: String
    )

    fun saveAppVersion(
        eventCode: EventCode,
        appVersion: String
    )

    fun getBankCode(eventCode: EventCode) : String

    fun getIdPart(eventCode: EventCode) : String

    /**
     * logLevel defaults to INFO and flush to false, so a routine entry needs only eventCode and
     * message.
     */
    fun log(
        eventCode: EventCode,
        message: String,
        logLevel: LogLevel = LogLevel.INFO,
        flush:Boolean = false
    )
}
