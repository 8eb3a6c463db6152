/*
 * Body type with no fields, so Gson writes it as an empty JSON object.
 */
package ee.galdetra.plus.model;

public class WaterfallBody {
}
