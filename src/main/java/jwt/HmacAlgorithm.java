package jwt;

public final class HmacAlgorithm extends BaseMacAlgorithm {
  // 1 selects the 384-bit variant, 2 the 512-bit one, anything else the 256-bit one
  public HmacAlgorithm(int variant) {
    // The JWS name and the Mac algorithm name always share a hash size.
    super(variant == 1 ? "HS384" : variant == 2 ? "HS512" : "HS256",
        variant == 1 ? "HmacSHA384" : variant == 2 ? "HmacSHA512" : "HmacSHA256");
  }
}
