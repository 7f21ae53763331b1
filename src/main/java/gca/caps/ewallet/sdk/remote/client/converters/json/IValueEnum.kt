/*
 * Gives an enum an integer wire value, which MoshiHelper's enum adapter uses in JSON.
 */
package gca.caps.ewallet.sdk.remote.client.converters.json

interface IValueEnum {
    val value: Int
}
