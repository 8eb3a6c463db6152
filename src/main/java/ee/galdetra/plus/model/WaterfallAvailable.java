/*
 * Which source can serve an ad: GALDETRA, a waterfall, or NONE.
 */
package ee.galdetra.plus.model;

public enum WaterfallAvailable {
    GALDETRA,
    WATERFALL,
    NONE,
}
