/*
 * Contract for scheduling a message at a given hour and minute.
 */
package app.alarm;

public interface AlarmScheduler {

    void schedule(int minute, int hour, String message);
}
