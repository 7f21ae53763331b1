package jwt;

/**
 * The identifier and the signature algorithm name are always chosen as a matching pair.
 */
public final class EcdsaAlgorithm extends BaseEcdsaAlgorithm {
  // 1 selects the 384-bit variant, 2 the 512-bit one, anything else the 256-bit one
  public EcdsaAlgorithm(int variant) {
    super(variant == 1 ? "ES384" : variant == 2 ? "ES512" : "ES256",
        variant == 1 ? "SHA384withECDSA" : variant == 2 ? "SHA512withECDSA" : "SHA256withECDSA");
  }
}
