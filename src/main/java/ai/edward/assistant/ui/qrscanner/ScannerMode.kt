/*
 * Maps the two scanner modes to string descriptors; forDesc returns null for unknown descriptors.
 */
package ai.edward.assistant.ui.qrscanner

enum class ScannerMode(val desc: String) {
    LOGIN_QR_MODE("loginQrCode"),
    SCAN_QR_MODE("scanQrCode");

    companion object {
        fun forDesc(desc: String): ScannerMode? {
            return values().find { it.desc == desc }
        }

        fun defaultValue(): ScannerMode {
            return SCAN_QR_MODE
        }
    }
}
