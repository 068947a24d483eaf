/*
 * The outcome of a connectivity check, from untested through failure kinds to success.
 */
package ai.edward.assistant.utils.helperobjects

enum class ConnectionStatus {
    NOT_TESTED,
    NO_CONNECTION,
    POOR_CONNECTION,
    CERTIFICATE_ERROR,
    API_SERVER_ERROR,
    CONNECTION_OK
}
