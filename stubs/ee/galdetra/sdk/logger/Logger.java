// Stand-in for the ad SDK's missing class ee.galdetra.sdk.logger.Logger: the same log as
// ee.galdetra.sdk.logging.Logger, under a second name.
package ee.galdetra.sdk.logger;

public class Logger extends ee.galdetra.sdk.logging.Logger {
}
