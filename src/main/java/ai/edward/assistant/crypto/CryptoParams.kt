/*
 * Holds an IV and a MAC, each alongside a size value, unchecked.
 */
package ai.edward.assistant.crypto

class CryptoParams(val ivSize: Int, val iv: ByteArray, val macSize: Int, val mac: ByteArray)
