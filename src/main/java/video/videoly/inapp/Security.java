package video.videoly.inapp;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Security-related methods for verifying purchase signatures.
 */
public class Security {
    private static final String TAG = "Security";

    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    public static String BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Verifies that the data was signed with the given signature.
     *
     * @param base64PublicKey the base64-encoded public key to use for verifying.
     *
     * @param signedData      the signed string (signed, not encrypted)
     * @param signature       the signature for the data, signed with the private key
     * @return true if the data and signature match
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Any empty input fails before the key is parsed, so a missing signature or key yields
        // false rather than an exception.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        // A malformed key is not caught here: generatePublicKey throws IllegalArgumentException to
        // the caller instead of returning false.
        PublicKey key = generatePublicKey(base64PublicKey);
        return verify(key, signedData, signature);
    }

    /**
     * Generates a PublicKey instance from a string containing the Base64-encoded public key.
     */
    private static PublicKey generatePublicKey(String base64PublicKey) {
        try {
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding of an RSA key.
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Verifies that the signature matches the computed signature on the data. Returns
     * true if the data is correctly signed.
     *
     * @param publicKey  public key to verify with
     * @param signedData signed data
     * @param signature  Base64-encoded signature
     * @return true if the data and signature match
     */
    private static boolean verify(PublicKey publicKey, String signedData, String signature) {
        Signature sig;
        try {
            sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(publicKey);
            // getBytes uses the platform default charset, which is UTF-8 on Android, so the data
            // must be the exact text that was signed.
            sig.update(signedData.getBytes());
            if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
        } catch (InvalidKeyException e) {
        } catch (SignatureException e) {
        } catch (IllegalArgumentException e) {
            // Base64 decoding of the signature failed.
        }
        // Any crypto failure or undecodable signature counts as a failed verification.
        return false;
    }
}
