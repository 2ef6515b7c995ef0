// Stand-in for Fresco's sample code (com.facebook.fresco.sample.instrumentation): counts image requests and their load times.
package com.facebook.fresco.sample.instrumentation;

public class PerfListener {
    private long startedRequests, successfulLoads, failedLoads, cancelledLoads;
    private long sumOfSuccessfulLoadTimes, sumOfFailedLoadTimes;

    public void reportStart() {
        startedRequests++;
    }

    public void reportSuccess(long elapsedMs) {
        successfulLoads++;
        sumOfSuccessfulLoadTimes += elapsedMs;
    }

    public void reportFailure(long elapsedMs) {
        failedLoads++;
        sumOfFailedLoadTimes += elapsedMs;
    }

    public void reportCancellation(long elapsedMs) {
        cancelledLoads++;
    }

    public long getOutstandingRequests() {
        return startedRequests - successfulLoads - failedLoads - cancelledLoads;
    }

    public long getSuccessfulLoads() {
        return successfulLoads;
    }

    public long getFailedLoads() {
        return failedLoads;
    }

    public long getAverageSuccessfulLoadTime() {
        return successfulLoads == 0 ? 0 : sumOfSuccessfulLoadTimes / successfulLoads;
    }

    public long getAverageFailedLoadTime() {
        return failedLoads == 0 ? 0 : sumOfFailedLoadTimes / failedLoads;
    }
}
