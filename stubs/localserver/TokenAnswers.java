package localserver;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Server replacement, key exchange of the ad server: hands out its RSA public key, and for an AES
 * key sent encrypted with it, a token; checks the token of later requests (status 1007 to 1009
 * when it is missing, unknown or was issued for another key) and encrypts answers with the
 * client's AES key, as TokenManager expects.
 */
public class TokenAnswers {

    private static final KeyPair keyPair;
    /**
     * token -> the AES key it was issued for
     */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register() {
        LocalServer.on("ad.example/api.php/v4/get_public_key", (exchange, body) -> ("{\"status\":\"1\",\"data\":\""
                + Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()) + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        LocalServer.on("ad.example/api.php/v4/get_token", (exchange, body) -> {
            String aesKey = aesKey(LocalServer.form(body).get("key"));
            String token = UUID.randomUUID().toString();
            tokens.put(token, aesKey);
            return encrypt(aesKey, "{\"status\":\"1\",\"data\":\"" + token + "\"}");
        });
    }

    /**
     * Decrypts the client's AES key, sent RSA-encrypted and Base64-encoded.
     */
    public static String aesKey(String enAesKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        return new String(cipher.doFinal(Base64.getDecoder().decode(enAesKey)), StandardCharsets.UTF_8);
    }

    /**
     * Checks a request's token: "1" when good, else the error status 1007 (none), 1008 (unknown)
     * or 1009 (issued for another AES key).
     */
    public static String check(String aesKey, String enToken) {
        String token;
        try {
            token = decrypt(aesKey, enToken);
        } catch (Exception e) {
            return "1007";
        }
        if (token.isEmpty()) {
            return "1007";
        }
        if (!tokens.containsKey(token)) {
            return "1008";
        }
        return tokens.get(token).equals(aesKey) ? "1" : "1009";
    }

    /**
     * AES-encrypts and Base64-encodes an answer.
     */
    public static byte[] encrypt(String aesKey, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Decrypts a Base64-encoded AES text.
     */
    public static String decrypt(String aesKey, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
