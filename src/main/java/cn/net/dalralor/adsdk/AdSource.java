/*
 * Maps the ad network codes used in request configs to enum constants and back.
 */
package cn.net.dalralor.adsdk;

public enum AdSource {
    CSJ("csj"),
    GDT("gdt"),
    KS("ks"),
    BD("baidu"),
    MOBIUS("mobius"),
    AM("am"),
    SM("sm"),
    MG("mgtv"),
    HW("hw"),
    MIMO("mimo");
    public final String code;

    AdSource(String code) {
        this.code = code;
    }

    /**
     * Reverse lookup by code, where an unknown code returns null; for example "baidu" yields BD
     * and "mgtv" yields MG. code must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static AdSource fromCode(String code) {
        switch (code) {
            case "csj":
                return CSJ;
            case "gdt":
                return GDT;
            case "mobius":
                return MOBIUS;
            case "ks":
                return KS;
            case "baidu":
                return BD;
            case "am":
                return AM;
            case "sm":
                return SM;
            case "mgtv":
                return MG;
            case "hw":
                return HW;
            case "mimo":
                return MIMO;
            default:
                return null;
        }
    }

    public String getCode() {
        return code;
    }
}
