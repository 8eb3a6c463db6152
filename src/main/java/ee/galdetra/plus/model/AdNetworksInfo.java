/*
 * Plain holder of per-network ids plus one signature; every field starts null.
 */
package ee.galdetra.plus.model;

public class AdNetworksInfo {
    public String galdetraId;
    public String unityAdId;
    public String adMobId;
    public String facebookId;
    public String chartBoostId;
    public String chartBoostSig;
}
