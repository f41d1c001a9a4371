package com.jalvolio.util;

import com.jalvolio.exception.RMException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP requests.
 */
public final class HttpUtil
{
    private HttpUtil()
    {
    }

    /**
     * Sends a GET request to the URL and returns the body of the response as UTF-8 text.
     *
     * @throws RMException when the request fails or the response status is an error (400 or
     *             above); the cause is the underlying <tt>IOException</tt>, for example a
     *             <tt>java.net.ConnectException</tt> when nothing listens at the address
     */
    public static String doGet(String url) throws RMException
    {
        HttpURLConnection con = null;
        try
        {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("GET");
            InputStream is = con.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            StreamUtil.copy(is, bytes);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new RMException(e);
        }
        finally
        {
            if (con != null)
            {
                con.disconnect();
            }
        }
    }
}
