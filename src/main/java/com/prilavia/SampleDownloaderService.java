package com.prilavia;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This sample demonstrates extending the Downloader service to handle the
 * actual downloading.
 */
public class SampleDownloaderService extends DownloaderService {
    // used by the preference obfuscator; replace with your own salt values
    private static final byte[] SALT = new byte[]
            {
                    0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0
            };



    @Override
    public String getPublicKey() {
        // This returns an empty string instead of throwing when the key is not 16 bytes or any
        // cipher step fails, because getValue() catches those cases.
        return getValue();
    }

    @Override
    public byte[] getSALT() {
        return SALT;
    }

    @Override
    public String getAlarmReceiverClassName() {
        return SampleAlarmReceiver.class.getName();
    }



    // decrypts the stored public key
    private String getValue()
    {
        try {

            // placeholder: AES-encrypted public key
            byte[] data = new byte[] {
            };

            String key = "YOUR_AES_KEY_16B";

            // key must be 128 bits
            byte[] bKey = key.getBytes(Charset.forName("US-ASCII"));
            // An ASCII key that is not exactly 16 bytes is not an AES-128 key, so the method
            // returns an empty string before any cipher is built.
            if (bKey.length != 16) return "";

            SecretKeySpec spec = new SecretKeySpec(bKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // The IV must be 16 bytes, one AES block, and must equal the IV given to encrypt() for
            // the original text to come back.
            byte iv[] = new byte[16];
            IvParameterSpec ivspec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, spec, ivspec);

            byte[] encrypted = data;

            // doFinal removes the PKCS5 padding. Input with a length that is not a multiple of 16,
            // or with bad padding, throws GeneralSecurityException, which is caught below.
            byte[] decrypted = cipher.doFinal(encrypted);

            return new String(decrypted, Charset.forName("US-ASCII"));
        }
        catch (GeneralSecurityException e)
        {
            e.printStackTrace();
        }

        return  "";
    }

    // encrypts data with AES using the given key
    private byte[] encrypt(String key, String data) throws GeneralSecurityException {
        // key must be 128 bits
        byte[] bKey = key.getBytes(Charset.forName("US-ASCII"));
        // A bad key length returns null here, where getValue() returns an empty string.
        if (bKey.length != 16) return null;

        SecretKeySpec spec = new SecretKeySpec(bKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        byte iv[] = new byte[16];
        IvParameterSpec ivspec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, spec, ivspec);

        byte[] encrypted = data.getBytes(Charset.forName("US-ASCII"));

        // Padding rounds the output up to the next multiple of 16 bytes. 20 bytes become 32, and
        // 16 bytes also become 32 because a full block of padding is added.
        return cipher.doFinal(encrypted);
    }




}
