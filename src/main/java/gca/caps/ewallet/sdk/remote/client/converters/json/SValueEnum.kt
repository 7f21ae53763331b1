/*
 * Gives an enum a string wire value, which MoshiHelper's enum adapter uses in JSON.
 */
package gca.caps.ewallet.sdk.remote.client.converters.json

interface SValueEnum {
    val value: String
}
