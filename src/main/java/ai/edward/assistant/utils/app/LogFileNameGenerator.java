/*
 * Names xLog output files after the start of the time window a log falls in: 5-minute windows when
 * AssistantPreferences.IS_DEBUG is set and 10-minute windows otherwise, formatted in the default
 * time zone.
 */
package ai.edward.assistant.utils.app;

import ai.edward.assistant.config.AssistantPreferences;

import com.elvishew.xlog.printer.file.naming.FileNameGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFileNameGenerator implements FileNameGenerator {

    @Override
    public String generateFileName(int logLevel, long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss");
        Date resultDate;

        // Debug log files - a new file every 5 minutes.
        // Production log files - a new file every 10 minutes.
        if (AssistantPreferences.IS_DEBUG) {
            // Integer division floors to the window start: 1,000,000,000 ms becomes 16,666
            // minutes, then 3,333 windows, then 999,900,000 ms, which is shared by every log up to
            // 1,000,199,999 ms.
            resultDate = new Date(1000 * 60 * 5 * ((timestamp / 1000 / 60 / 5)));
        } else {
            resultDate = new Date(1000 * 60 * 10 * ((timestamp / 1000 / 60 / 10)));
        }

        String fileName = sdf.format(resultDate) + ".log";

        return fileName;
    }

    @Override
    public boolean isFileNameChangeable() {
        // True lets the printer ask for a fresh name, so logs move to a new file once the next
        // window begins.
        return true;
    }
}
