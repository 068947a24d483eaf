/*
 * Registers a JCA provider named "AndroidKeyStore" with a key store type and an RSA key pair
 * generator, both backed by one static in-memory map. The generator stores each pair it makes
 * under its spec's alias, and the store reads from the same map. So after the app calls
 * KeyPairGenerator.getInstance("RSA", "AndroidKeyStore") with a spec, it can read the key back
 * through KeyStore.getInstance("AndroidKeyStore"). install() must run before the app asks for the
 * provider by name.
 */
package ai.edward.assistant.testsupport;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter;
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

/**
 * The device's "AndroidKeyStore" for the app under Robolectric, which has none: an in-memory key store
 * and an RSA key pair generator that takes the alias, size, subject and validity from the app's
 * KeyGenParameterSpec or KeyPairGeneratorSpec and stores the pair with a self-signed certificate.
 */
public final class AndroidKeyStoreProvider extends Provider {

    /**
     * Shared by every Store and RsaGenerator instance, so entries outlive any one KeyStore object
     * and last as long as the class stays loaded. Each value is {key, chain}, where the key is
     * null for a certificate entry. Aliases enumerate in insertion order, and putting an existing
     * alias again replaces its value but keeps its place.
     */
    private static final Map<String, Object[]> ENTRIES = Collections.synchronizedMap(new LinkedHashMap<>());

    public static void install() {
        // The lookup by name makes repeated calls, such as one per AndroidSystem, register the
        // provider only once.
        if (Security.getProvider("AndroidKeyStore") == null) {
            // addProvider appends at the lowest preference, so an RSA request that doesn't name
            // this provider still resolves to an earlier provider, not to RsaGenerator.
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", 1.0, "in-memory device key store");
        // JCA creates these classes reflectively from the class names, which is why they are
        // public static nested classes with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
    }

    /** Entries: {key or null, certificate chain}. */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            Object[] entry = ENTRIES.get(alias);
            // The password is ignored, so any password, or null, returns the key.
            return entry == null ? null : (Key) entry[0];
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Object[] entry = ENTRIES.get(alias);
            // Only key entries expose a chain; a certificate entry gives null here, though
            // engineGetCertificate still returns its certificate.
            return entry == null || entry[0] == null ? null : (Certificate[]) entry[1];
        }
        @Override public Certificate engineGetCertificate(String alias) {
            Object[] entry = ENTRIES.get(alias);
            return entry == null ? null : ((Certificate[]) entry[1])[0];
        }
        @Override public Date engineGetCreationDate(String alias) {
            // Nothing records when an entry was stored, so this reports the time of the call,
            // which differs on each call.
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The password is ignored, and the entry replaces whatever the alias held before,
            // including a certificate entry.
            ENTRIES.put(alias, new Object[] {key, chain});
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("encoded keys");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            ENTRIES.put(alias, new Object[] {null, new Certificate[] {cert}});
        }
        @Override public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }
        @Override public Enumeration<String> engineAliases() {
            synchronized (ENTRIES) {
                // Iterating a synchronizedMap's key set needs the map's own lock, and copying the
                // keys lets the enumeration ignore later changes to the map.
                return Collections.enumeration(new java.util.ArrayList<>(ENTRIES.keySet()));
            }
        }
        @Override public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }
        @Override public int engineSize() {
            return ENTRIES.size();
        }
        @Override public boolean engineIsKeyEntry(String alias) {
            Object[] entry = ENTRIES.get(alias);
            return entry != null && entry[0] != null;
        }
        @Override public boolean engineIsCertificateEntry(String alias) {
            Object[] entry = ENTRIES.get(alias);
            return entry != null && entry[0] == null;
        }
        @Override public String engineGetCertificateAlias(Certificate cert) {
            synchronized (ENTRIES) {
                for (Map.Entry<String, Object[]> entry : ENTRIES.entrySet()) {
                    // Each entry is matched on the first certificate of its chain, and the first
                    // alias in insertion order wins.
                    if (((Certificate[]) entry.getValue()[1])[0].equals(cert)) {
                        return entry.getKey();
                    }
                }
            }
            return null;
        }
        @Override public java.security.KeyStore.Entry engineGetEntry(String alias, java.security.KeyStore.ProtectionParameter protection) {
            Object[] entry = ENTRIES.get(alias);
            if (entry == null) {
                return null;
            }
            if (entry[0] == null) {
                return new java.security.KeyStore.TrustedCertificateEntry(((Certificate[]) entry[1])[0]);
            }
            // Key entries come back as PrivateKeyEntry, so any key stored through
            // engineSetKeyEntry must be a PrivateKey for this cast to hold.
            return new java.security.KeyStore.PrivateKeyEntry((PrivateKey) entry[0], (Certificate[]) entry[1]);
        }
        @Override public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the device key store isn't exported");
        }
        /**
         * Loading ignores the stream and the password and keeps the map, so KeyStore.load(null)
         * only marks the store usable and earlier entries stay.
         */
        @Override public void engineLoad(InputStream stream, char[] password) {
        }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private String alias;
        /**
         * These defaults apply when no supported spec is given. The key is 2048 bits, the subject
         * is CN=device and the serial is 1. The certificate is valid from construction for 365
         * days, that is 365 * 24 * 3600 * 1000 = 31,536,000,000 ms, which is why the first factor
         * is a long literal, since the product would overflow an int.
         */
        private int keySize = 2048;
        private X500Principal subject = new X500Principal("CN=" + "device");
        private BigInteger serial = BigInteger.ONE;
        private Date notBefore = new Date();
        private Date notAfter = new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000);

        @Override public void initialize(int keysize, SecureRandom random) {
            keySize = keysize;
        }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            if (params instanceof KeyGenParameterSpec) {
                KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
                alias = spec.getKeystoreAlias();
                // A size of zero or less means the spec left it unset, so the current value stays:
                // the default of 2048 or one from initialize(int).
                keySize = spec.getKeySize() > 0 ? spec.getKeySize() : keySize;
                // The spec's values are copied as they are; a null subject or date surfaces later
                // as the IllegalStateException from generateKeyPair.
                subject = spec.getCertificateSubject();
                serial = spec.getCertificateSerialNumber();
                notBefore = spec.getCertificateNotBefore();
                notAfter = spec.getCertificateNotAfter();
            } else if (params instanceof KeyPairGeneratorSpec) {
                KeyPairGeneratorSpec spec = (KeyPairGeneratorSpec) params;
                alias = spec.getKeystoreAlias();
                keySize = spec.getKeySize() > 0 ? spec.getKeySize() : keySize;
                subject = spec.getSubjectDN();
                serial = spec.getSerialNumber();
                notBefore = spec.getStartDate();
                notAfter = spec.getEndDate();
            }
        }

        @Override public KeyPair generateKeyPair() {
            try {
                // The real RSA generation goes to the JDK's SunRsaSign provider by name, so this
                // provider isn't asked again. The SecureRandom given to initialize is not used.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(keySize);
                KeyPair pair = generator.generateKeyPair();
                // The same name serves as issuer and subject, and the pair's own private key signs
                // with SHA256withRSA, which makes the certificate self-signed.
                X500Name name = new X500Name(subject.getName());
                PrivateKey signer = pair.getPrivate();
                Certificate certificate = new JcaX509CertificateConverter().getCertificate(
                        new JcaX509v3CertificateBuilder(name, serial, notBefore, notAfter, name, pair.getPublic())
                                .build(new JcaContentSignerBuilder("SHA256withRSA").build(signer)));
                // Without an alias, as after initialize(int) alone, the pair is returned but never
                // put in the key store.
                if (alias != null) {
                    ENTRIES.put(alias, new Object[] {pair.getPrivate(), new Certificate[] {certificate}});
                }
                return pair;
            } catch (Exception e) {
                // generateKeyPair cannot throw checked exceptions, so any failure, including a
                // missing SunRsaSign provider, becomes an unchecked exception.
                throw new IllegalStateException("key pair generation failed", e);
            }
        }
    }
}
