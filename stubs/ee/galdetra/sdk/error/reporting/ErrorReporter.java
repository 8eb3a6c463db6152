// Stand-in for the ad SDK's missing class ee.galdetra.sdk.error.reporting.ErrorReporter: the same
// as ee.galdetra.sdk.reporting.errors.ErrorReporter, under a second name.
package ee.galdetra.sdk.error.reporting;

public class ErrorReporter extends ee.galdetra.sdk.reporting.errors.ErrorReporter {
}
