package ai.edward.assistant.scenarios;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import android.content.Context;
import android.util.Pair;

import com.elvishew.xlog.XLog;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.mutable.MutableInt;

public class Scenario implements Serializable {

    private static final SecureRandom secureRandom = new SecureRandom();

    public static Calendar handleRandomDateFromRangeAction(final Context context, final String textToHandle,
                                                         final long scenarioId, final boolean insertToScenarioContext) {
        XLog.Log.d("Scenario", "handleRandomDateFromRangeAction: " + textToHandle);
        Calendar result = null;
        boolean doNotPerformAction = false;
        try {
            // The current hour and minute are read before the time is zeroed, because the zeroing
            // below would otherwise lose them. The zeroing makes every chosen date land on a whole
            // minute, with seconds and millis at 0.
            Calendar currentCalendar = Calendar.getInstance();
            int currentHourOfDay = currentCalendar.get(Calendar.HOUR_OF_DAY);
            int currentMinuteOfHour = currentCalendar.get(Calendar.MINUTE);
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentCalendar.set(Calendar.MINUTE, 0);
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);
            // Sarturday = 7, Sunday = 1...
            int currentDayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK);

            Calendar weekStartTime = (Calendar) currentCalendar.clone();
            // The base week starts at midnight on the locale's first day of the current week. Week
            // offsets are counted from here, so offset 0 is this week.
            weekStartTime.set(Calendar.DAY_OF_WEEK, weekStartTime.getFirstDayOfWeek());

            Calendar startWeekTime = (Calendar) currentCalendar.clone();
            Calendar weekEndTime = (Calendar) currentCalendar.clone();

            List<Integer> weekDays = new ArrayList<>();
            int startWeek = 0;
            int endWeek = 0;
            int startHour = 0;
            int startMinute = 0;
            int endHour = 23;
            int endMinute = 59;

            // Only the segment after the first unescaped '|' is read, as comma-separated
            // name=value pairs, e.g.
            // "x|startWeek=0,endWeek=2,weekDays=2;4,startHour=9:30,endHour=11:15". A separator
            // preceded by a backslash is not split on, and each name and value is Java-unescaped
            // afterwards.
            String[] paramsSplit = textToHandle.split("(?<!\\\\)\\|");
            if(paramsSplit.length > 1) {
                String[] paramValueSplit = paramsSplit[1].split("(?<!\\\\),");

                for (String aParamValueSplit : paramValueSplit) {

                    String[] paramAndValue = aParamValueSplit.split("(?<!\\\\)=");
                    String param = StringEscapeUtils.unescapeJava(paramAndValue[0]);

                    if (paramAndValue.length > 1) {
                        String value = StringEscapeUtils.unescapeJava(paramAndValue[1]);
                        // A NumberFormatException skips only the rest of this pair. Values already
                        // assigned stay set, e.g. "startHour=9:xx" keeps hour 9 with minute 0.
                        try {
                            if (param.equals("startWeek")) {
                                startWeek = Integer.parseInt(value);
                                startWeekTime.add(Calendar.WEEK_OF_YEAR, startWeek);
                                startWeekTime.set(Calendar.DAY_OF_WEEK, startWeekTime.getFirstDayOfWeek());
                                XLog.Log.d("Scenario", "startWeek weekStartTime: " + startWeekTime.getTime());
                            } else if (param.equals("endWeek")) {
                                endWeek = Integer.parseInt(value);

                                weekEndTime.add(Calendar.WEEK_OF_YEAR, endWeek + 1);
                                weekEndTime.set(Calendar.DAY_OF_WEEK, weekEndTime.getFirstDayOfWeek());
                                XLog.Log.d("Scenario", "endWeek weekEndTime: " + weekEndTime.getTime());
                            } else if (param.equals("weekDays")) {
                                // Days are ';'-separated Calendar day numbers, e.g. "2;4;6".
                                // Entries parsed before a bad one stay in the list.
                                String[] weekDaysSplit = value.split(";");
                                for (String wDay : weekDaysSplit) {
                                    weekDays.add(Integer.parseInt(wDay));
                                }
                                XLog.Log.d("Scenario", "weekDays: " + weekDays);
                            } else if (param.equals("startHour")) {
                                String[] hourSplit = value.split(":");
                                startHour = Integer.parseInt(hourSplit[0]);
                                if (hourSplit.length > 1) {
                                    startMinute = Integer.parseInt(hourSplit[1]);
                                }
                                XLog.Log.d("Scenario", "startHour: " + startHour + ", startMinute: " + startMinute);

                            } else if (param.equals("endHour")) {
                                // Unlike startHour, an end hour without minutes means minute 0, so
                                // "endHour=17" makes 17:00 the last slot.
                                String[] hourSplit = value.split(":");
                                endHour = Integer.parseInt(hourSplit[0]);
                                if (hourSplit.length > 1) {
                                    endMinute = Integer.parseInt(hourSplit[1]);
                                } else {
                                    endMinute = 0;
                                }
                                XLog.Log.d("Scenario", "endHour: " + endHour + ", endMinute: " + endMinute);
                            } else if (param.equals("doNotPerformIfArgsNotValid")) {
                                doNotPerformAction = Boolean.parseBoolean(value);
                            }

                        } catch (NumberFormatException ex) {
                            XLog.Log.e("Scenario", "Cannot read param from string: " + ex.getMessage());
                        }
                    }
                }
            }

            // The rules are 0 <= startWeek <= endWeek, at least one week day, hours 0..23 and
            // minutes 0..59. Anything else gives no result here and reaches the fallback below.
            if (startWeek >= 0 && endWeek >= 0 && endWeek >= startWeek && weekDays.size() > 0
                    && startHour >= 0 && startHour < 24 && endHour >= 0 && endHour < 24
                    && startMinute >= 0 && startMinute < 60
                    && endMinute >= 0 && endMinute < 60) {

                List<Integer> weeksToChoose = new ArrayList<>();
                // This advances startWeek in place. E.g. startWeek=0, endWeek=2 gives [0, 1, 2].
                for (; startWeek <= endWeek; startWeek++) {
                    weeksToChoose.add(startWeek);
                }

                int randomWeek = weeksToChoose.get(secureRandom.nextInt(weeksToChoose.size()));

                // This is a fresh clone, which validateRandomDate then writes day, hour and minute
                // into.
                Calendar selectedDate = setProperWeekStart(weekStartTime, randomWeek);
                XLog.Log.d("Scenario", "selectedDate: " + selectedDate.getTime());

                // It is mutable so that validateRandomDate can hand a replacement day back to this
                // loop.
                MutableInt randomDayOfWeek = new MutableInt(weekDays.get(secureRandom.nextInt(weekDays.size())));

                List<Pair<Integer, Integer>> hoursToChoose = new ArrayList<>();

                // Every minute in the window is one slot, so each minute is equally likely. E.g.
                // 9:30 to 11:15 gives 30 + 60 + 16 = 106 slots.
                if (startHour <= endHour) {

                    for (int h = startHour; h <= endHour; h++) {
                        if (h == startHour && h == endHour) {
                            for (int m = startMinute; m <= endMinute; m++) {
                                hoursToChoose.add(new Pair<>(h, m));
                            }
                        } else if (h == startHour && endHour > startHour) {
                            for (int m = startMinute; m < 60; m++) {
                                hoursToChoose.add(new Pair<>(h, m));
                            }
                        } else if (h > startHour && h < endHour) {
                            for (int m = 0; m < 60; m++) {
                                hoursToChoose.add(new Pair<>(h, m));
                            }
                        } else if (h == endHour) {
                            for (int m = 0; m <= endMinute; m++) {
                                hoursToChoose.add(new Pair<>(h, m));
                            }
                        } else XLog.Log.e("Scenario", "other case!!!! h: " + h);

                    }
                }

                // If the window is empty (start later than end), nextInt(0) throws
                // IllegalArgumentException. The outer catch then leaves result null.
                int randomDateIndex = secureRandom.nextInt(hoursToChoose.size());
                Pair<Integer, Integer> randomHourAndMinuteOfDay = hoursToChoose.get(randomDateIndex);

                // These are working copies, because validateRandomDate removes entries from them.
                // The originals are kept to refill them.
                List<Pair<Integer, Integer>> hoursToChooseCopy = new ArrayList<>();
                hoursToChooseCopy.addAll(hoursToChoose);

                List<Integer> weekDaysCopy = new ArrayList<>();
                weekDaysCopy.addAll(weekDays);

                boolean validateNextValue = true;
                int tries = 0;
                Calendar randomCalendar;
                // Only offset 0 can be rejected, because any other week returns a date on the
                // first call. The retries therefore only matter when the range includes the
                // current week.
                do {

                    randomCalendar = validateRandomDate(selectedDate, weekDaysCopy, hoursToChooseCopy,
                            randomWeek, randomDayOfWeek, currentDayOfWeek,
                            randomHourAndMinuteOfDay, currentHourOfDay, currentMinuteOfHour);

                    if (randomCalendar == null) {
                        // Today was picked and every slot was at or before now, so today is
                        // dropped and the slots are refilled for another day.
                        if (randomDayOfWeek.intValue() == currentDayOfWeek && hoursToChooseCopy.size() == 0) {//no proper hours
                            XLog.Log.d("Scenario", "randomDayOfWeek == currentDayOfWeek && hoursToChoose has been cleared!");

                            // The cast selects remove(Object), so the value is removed, not the
                            // element at that index. The same applies to the removals from
                            // weeksToChoose.
                            weekDaysCopy.remove((Integer) currentDayOfWeek);//remove as incorrect
                            if (weekDaysCopy.size() > 0) {//are other week days
                                randomDayOfWeek.setValue(weekDaysCopy.get(secureRandom.nextInt(weekDaysCopy.size())));
                                XLog.Log.d("Scenario", "Choose another dayOfWeek: " + randomDayOfWeek);
                                hoursToChooseCopy = new ArrayList<>();
                                hoursToChooseCopy.addAll(hoursToChoose);
                            } else {//no week days to choose -> choose another week
                                XLog.Log.d("Scenario", "No more weekDays!");
                                weeksToChoose.remove((Integer) randomWeek);//remove as incorrect

                                if (weeksToChoose.size() > 0) {
                                    //choose another week
                                    randomWeek = weeksToChoose.get(secureRandom.nextInt(weeksToChoose.size()));
                                    XLog.Log.d("Scenario", "Choose another week: " + randomWeek);
                                    weekDaysCopy = new ArrayList<>();
                                    weekDaysCopy.addAll(weekDays);
                                    hoursToChooseCopy = new ArrayList<>();
                                    hoursToChooseCopy.addAll(hoursToChoose);

                                    selectedDate = setProperWeekStart(weekStartTime, randomWeek);

                                } else {//no other weeks to choose

                                    XLog.Log.d("Scenario", "No more weeksToChoose!");

                                    // Without doNotPerformIfArgsNotValid, offset 1 is used even if
                                    // it lies outside startWeek..endWeek. That week is never
                                    // rejected, so the next try succeeds.
                                    if (!doNotPerformAction) {
                                        //choose another week
                                        randomWeek = 1;//next week

                                        XLog.Log.d("Scenario", "Choose another week: " + randomWeek);
                                        weekDaysCopy = new ArrayList<>();
                                        weekDaysCopy.addAll(weekDays);
                                        hoursToChooseCopy = new ArrayList<>();
                                        hoursToChooseCopy.addAll(hoursToChoose);

                                        selectedDate = setProperWeekStart(weekStartTime, randomWeek);

                                    } else
                                        validateNextValue = false;
                                }
                            }
                        } else if (weekDaysCopy.size() == 0) {//no proper days to choose -> choose another week
                            XLog.Log.d("Scenario", "weekDays has been cleared!");

                            weeksToChoose.remove((Integer) randomWeek);//remove as incorrect

                            if (weeksToChoose.size() > 0) {
                                //choose another week
                                randomWeek = weeksToChoose.get(secureRandom.nextInt(weeksToChoose.size()));
                                XLog.Log.d("Scenario", "Choose another week: " + randomWeek);
                                weekDaysCopy = new ArrayList<>();
                                weekDaysCopy.addAll(weekDays);
                                hoursToChooseCopy = new ArrayList<>();
                                hoursToChooseCopy.addAll(hoursToChoose);

                                selectedDate = setProperWeekStart(weekStartTime, randomWeek);

                            } else {//no other weeks to choose
                                XLog.Log.d("Scenario", "No more weeksToChoose!");

                                if (!doNotPerformAction) {
                                    //choose another week
                                    randomWeek = 1;//next week

                                    XLog.Log.d("Scenario", "Choose another week: " + randomWeek);
                                    weekDaysCopy = new ArrayList<>();
                                    weekDaysCopy.addAll(weekDays);
                                    hoursToChooseCopy = new ArrayList<>();
                                    hoursToChooseCopy.addAll(hoursToChoose);

                                    selectedDate = setProperWeekStart(weekStartTime, randomWeek);
                                } else
                                    validateNextValue = false;
                            }
                        } else {
                            XLog.Log.e("Scenario", "Another case: randomDayOfWeek: " + randomDayOfWeek + ", currentDayOfWeek: " + currentDayOfWeek
                                    + ", hoursToChooseCopy.size(): " + hoursToChooseCopy.size() + ", weekDaysCopy.size(): " + weekDaysCopy.size());
                        }
                    } else {
                        validateNextValue = false;
                    }
                    tries++;
                } while (randomCalendar == null && validateNextValue && tries < 100);

                if (randomCalendar != null) {
                    XLog.Log.d("Scenario", "Random calendar time: " + randomCalendar.getTime());
                    if (insertToScenarioContext) {
                        long randomDateMills = randomCalendar.getTimeInMillis();
                        // For example, scenarioId 42 gives "i_42.selectedRandomDate", stored as
                        // epoch millis.
                        String varName = "i_" + String.valueOf(scenarioId) + "." + "selectedRandomDate";
                        ScenarioContextUtils.INSTANCE.save(context, varName, String.valueOf(randomDateMills), "client");
                    }
                    result = randomCalendar;
                } else {
                    XLog.Log.d("Scenario", "Cannot find proper random date!");
                }
            } else {
                XLog.Log.e("Scenario", "Bad arguments for handleRandomDateFromRangeAction!!! " + textToHandle);
            }
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error inserting random date - " + e.toString());
        }

        // This is also reached after bad arguments or any exception above. The stored time is
        // exactly one week from now, keeping the current time of day, and it is saved even when
        // insertToScenarioContext is false.
        if (result == null && !doNotPerformAction) {
            // the replacement date is only stored, the method still returns null
            Calendar nextWeek = Calendar.getInstance();
            nextWeek.add(Calendar.WEEK_OF_YEAR, 1);
            long nextWeekMills = nextWeek.getTimeInMillis();

            String varName = "i_" + String.valueOf(scenarioId) + "." + "selectedRandomDate";
            ScenarioContextUtils.INSTANCE.save(context, varName, String.valueOf(nextWeekMills), "client");

            XLog.Log.e("Scenario", "Inserted replacement date instead - " + nextWeek.getTime());

        }
        return result;
    }

    private static Calendar setProperWeekStart(Calendar weekStartTime, int randomWeek) {
        // The clone keeps weekStartTime as the fixed base for every retry. The day is reset to the
        // first day of the week after adding the offset.
        Calendar selectedDate = (Calendar) weekStartTime.clone();
        selectedDate.add(Calendar.WEEK_OF_YEAR, randomWeek);
        selectedDate.set(Calendar.DAY_OF_WEEK, selectedDate.getFirstDayOfWeek());
        return selectedDate;
    }

    /**
     * Returns selectedDate itself, set to the chosen day and time, or null when no slot is left
     * after now in the current week. This method removes entries from weekDays and hoursToChoose
     * and may replace randomDayOfWeek. Callers must pass copies and read the day back from the
     * MutableInt.
     */
    private static Calendar validateRandomDate(final Calendar selectedDate, final List<Integer> weekDays,
                                               final List<Pair<Integer, Integer>> hoursToChoose,
                                               final int randomWeek, final MutableInt randomDayOfWeek,
                                               final int currentDayOfWeek, final Pair<Integer, Integer> randomHourAndMinuteOfDay,
                                               final int currentHourOfDay, final int currentMinuteOfHour) {
        XLog.Log.d("Scenario", "validateRandomDate: selectedDate: " + (selectedDate.getTime()) + ", weekDays: " + weekDays
                + ", hoursToChooseSize: " + hoursToChoose.size()
                + ", randomWeek: " + randomWeek
                + ", randomDayOfWeek: " + randomDayOfWeek + ", currentDayOfWeek: " + currentDayOfWeek
                + ", randomHourAndMinuteOfDay: " + String.valueOf(randomHourAndMinuteOfDay.first) + ":" + String.valueOf(randomHourAndMinuteOfDay.second)
                + ", currentHourOfDay: " + currentHourOfDay + ", currentMinuteOfHour: " + currentMinuteOfHour);

        // Only the current week (offset 0) is checked against the present moment.
        if (randomWeek == 0 && randomDayOfWeek.intValue() < currentDayOfWeek) {
            // This removes the day numbers below today by value. E.g. today 4 removes 1, 2 and 3.
            // The new pick may then be today, which the next call checks by hour.
            for (int i = 0; i < currentDayOfWeek; i++) {
                weekDays.remove((Integer) i);
            }

            if (weekDays.size() > 0) {
                randomDayOfWeek.setValue(weekDays.get(secureRandom.nextInt(weekDays.size())));

                XLog.Log.d("Scenario", "Are other weekDays");
                return validateRandomDate(selectedDate, weekDays, hoursToChoose,
                        randomWeek, randomDayOfWeek, currentDayOfWeek, randomHourAndMinuteOfDay,
                        currentHourOfDay, currentMinuteOfHour);
            } else {
                XLog.Log.d("Scenario", "No more other weekDays!");
                return null;
            }
        } else if (randomWeek == 0 && randomDayOfWeek.intValue() == currentDayOfWeek) {
            // If the chosen hour is later than now, nothing is pruned and the date is accepted
            // below.
            if (randomHourAndMinuteOfDay.first < currentHourOfDay) {

                XLog.Log.d("Scenario", "Random hour (" + String.valueOf(randomHourAndMinuteOfDay.first) + ") is lower than currentHourOfDay (" + currentHourOfDay + ")");
                // The index steps back after each removal because the following elements shift
                // down.
                for (int i = 0; i < hoursToChoose.size(); i++) {
                    if (hoursToChoose.get(i).first < currentHourOfDay)//hour is lower
                    {
                        hoursToChoose.remove(i);
                        i--;
                    } else if (hoursToChoose.get(i).first == currentHourOfDay) {
                        // The check uses "<=" so the current minute itself is excluded and the
                        // result is strictly after now.
                        if (hoursToChoose.get(i).second <= currentMinuteOfHour) {
                            hoursToChoose.remove(i);
                            i--;
                        }
                    }
                }

                if (hoursToChoose.size() > 0) {

                    XLog.Log.d("Scenario", "There are other hoursToChoose");
                    return validateRandomDate(selectedDate, weekDays, hoursToChoose,
                            randomWeek, randomDayOfWeek, currentDayOfWeek,
                            hoursToChoose.get(secureRandom.nextInt(hoursToChoose.size())),
                            currentHourOfDay, currentMinuteOfHour);
                } else {
                    XLog.Log.d("Scenario", "No more other hoursToChoose!!!");
                    return null;
                }
            } else if (randomHourAndMinuteOfDay.first == currentHourOfDay) {

                XLog.Log.d("Scenario", "Random hour (" + String.valueOf(randomHourAndMinuteOfDay.first) + ") is equal to currentHourOfDay");
                // A chosen minute later than now, in the current hour, is accepted without
                // pruning.
                if (randomHourAndMinuteOfDay.second <= currentMinuteOfHour) {
                    for (int i = 0; i < hoursToChoose.size(); i++) {
                        if (hoursToChoose.get(i).first < currentHourOfDay)//hour is lower
                        {
                            hoursToChoose.remove(i);
                            i--;
                        } else if (hoursToChoose.get(i).first == currentHourOfDay) {
                            if (hoursToChoose.get(i).second <= currentMinuteOfHour) {
                                hoursToChoose.remove(i);
                                i--;
                            }
                        }
                    }

                    if (hoursToChoose.size() > 0) {

                        XLog.Log.d("Scenario", "There are other hoursToChoose");
                        return validateRandomDate(selectedDate, weekDays, hoursToChoose,
                                randomWeek, randomDayOfWeek, currentDayOfWeek,
                                hoursToChoose.get(secureRandom.nextInt(hoursToChoose.size())),
                                currentHourOfDay, currentMinuteOfHour);
                    } else {
                        XLog.Log.d("Scenario", "No more other hoursToChoose!!!");
                        return null;
                    }

                }
            }
        }

        //here for other weeks or proper weekDays in current week and proper hours in current day of week
        selectedDate.set(Calendar.DAY_OF_WEEK, randomDayOfWeek.intValue());

        // Seconds and millis remain 0 from the midnight truncation done by the caller.
        selectedDate.set(Calendar.HOUR_OF_DAY, randomHourAndMinuteOfDay.first);
        selectedDate.set(Calendar.MINUTE, randomHourAndMinuteOfDay.second);

        return selectedDate;
    }

}
