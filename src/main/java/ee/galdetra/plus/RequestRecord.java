/*
 * Holds one network request's outcome. start stamps the clock and marks the record pending,
 * markFilled and markError store the elapsed milliseconds, and markWin only sets a flag.
 */
package ee.galdetra.plus;

public class RequestRecord {
    private long startTime;
    // -1: never requested, -2: requested but no response yet
    public long responseTime = -1;
    public boolean isFilled;
    public boolean isWin;
    public String message;
    public void start() {
        startTime = System.currentTimeMillis();
        responseTime = -2;
    }

    public void markFilled() {
        responseTime = System.currentTimeMillis() - startTime;
        isFilled = true;
    }

    public void markWin() {
        isWin = true;
    }

    public void markError(String message) {
        // A record that never had start called has startTime 0, so its response time is stored as
        // 0 rather than the full clock value.
        if (startTime == 0) responseTime = 0;
        else responseTime = System.currentTimeMillis() - startTime;

        isFilled = false;
        this.message = message;
    }

}
