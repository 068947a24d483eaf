/*
 * An exception for rejected parameters, whose message may be null.
 */
package ai.edward.assistant.utils.helperobjects

class InvalidParamsException(message: String?) : Exception(message) {
}
