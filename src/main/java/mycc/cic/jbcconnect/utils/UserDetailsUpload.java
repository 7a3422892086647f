/*
 * Sends a user's first name, last name, email, phone number and user id to a URL as a
 * multipart/form-data POST, optionally followed by a file part read from a stream the caller
 * supplies. A constructor stores the fields and parses the URL; Send_Now then performs the upload
 * synchronously on the calling thread, so it must not run on the main thread, and returns whether
 * the server answered with HTTP 200. A file part is written only when a non-empty file name was
 * given to the seven-argument constructor, and in that case the stream must come from
 * Send_Now(FileInputStream).
 */
package mycc.cic.jbcconnect.utils;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UserDetailsUpload implements Runnable {

    String fileName;
    String responseString;
    FileInputStream fileInputStream = null;
    URL connectURL;
    byte[] dataToServer;
    String firstname, lastname,email,phonenumber,UserId;

    /**
     * The empty file name makes Sending skip the file part.
     */
    public UserDetailsUpload(String urlString, String _firstname, String _lastname,String _email,String _phonenumber,String _UserId) {
        try {
            connectURL = new URL(urlString);
            firstname = _firstname;
            lastname = _lastname;
            email = _email;
            phonenumber = _phonenumber;
            fileName = "";
            UserId = _UserId;
        } catch (Exception ex) {

        }
    }

    public UserDetailsUpload(String urlString, String _firstname, String _lastname,String _email,String _phonenumber,String _UserId,String _fileName) {
        try {
            connectURL = new URL(urlString);
            firstname = _firstname;
            lastname = _lastname;
            email = _email;
            phonenumber = _phonenumber;
            fileName = _fileName;
            UserId = _UserId;
        } catch (Exception ex) {

        }
    }

    /**
     * The stream is read to its end and closed by Sending, so it cannot be reused after this call.
     */
    public Boolean Send_Now(FileInputStream fStream) {
        fileInputStream = fStream;
        return Sending();
    }

    public Boolean Send_Now() {
        return Sending();
    }

    Boolean Sending()
    {
        System.out.println("file Name is :" + fileName);
        String iFileName = fileName;
        // Closing delimiter "--*****--" ends the body; "*****" must match the boundary declared in
        // the Content-Type header.
        String lastBoundary = "--" + "*****" + "--" + "\r\n";
        HttpURLConnection conn = null;
        try {

            conn = (HttpURLConnection) connectURL.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes("--" + "*****" + "\r\n");

            dos.writeBytes("Content-Disposition: form-data; name=\"firstname\"" + "\r\n");
            dos.writeBytes("\r\n");
            // writeBytes writes only the low byte of each char, so characters outside Latin-1 are
            // altered; a null field throws NullPointerException, which the IOException handler
            // does not catch.
            dos.writeBytes(this.firstname);
            dos.writeBytes("\r\n");
            dos.writeBytes("--" + "*****" + "\r\n");

            dos.writeBytes("Content-Disposition: form-data; name=\"lastname\"" + "\r\n");
            dos.writeBytes("\r\n");
            dos.writeBytes(this.lastname);
            dos.writeBytes("\r\n");
            dos.writeBytes("--" + "*****" + "\r\n");

            dos.writeBytes("Content-Disposition: form-data; name=\"email\"" + "\r\n");
            dos.writeBytes("\r\n");
            dos.writeBytes(this.email);
            dos.writeBytes("\r\n");
            dos.writeBytes("--" + "*****" + "\r\n");

            dos.writeBytes("Content-Disposition: form-data; name=\"phonenumber\"" + "\r\n");
            dos.writeBytes("\r\n");
            dos.writeBytes(this.phonenumber);
            dos.writeBytes("\r\n");
            dos.writeBytes("--" + "*****" + "\r\n");

            dos.writeBytes("Content-Disposition: form-data; name=\"userid\"" + "\r\n");
            dos.writeBytes("\r\n");
            dos.writeBytes(this.UserId);
            dos.writeBytes("\r\n");
            dos.writeBytes("--" + "*****" + "\r\n");

            if(fileName != null && !fileName.isEmpty()) {
                // Header for the uploaded file part
                dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\""
                        + iFileName + "\"" + "\r\n");
                dos.writeBytes("\r\n");

                // create a buffer of maximum size
                int bytesAvailable = fileInputStream.available();
                int maxBufferSize = 1024;
                int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                byte[] buffer = new byte[bufferSize];

                // read file and write it into the request
                int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

                while (bytesRead > 0) {
                    dos.write(buffer, 0, bytesRead);
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }

                fileInputStream.close();
            }
            // CRLF ends the last part's content before the closing delimiter.
            dos.writeBytes("\r\n");
            dos.writeBytes(lastBoundary);

            dos.flush();
            // An error status makes getInputStream throw, which returns false; on success the body
            // is read to its end and discarded.
            InputStream is = conn.getInputStream();

            // drain the response body
            while (is.read() != -1) {
            }
            is.close();

            dos.close();
            // Only status 200 counts as success; any other code returns false.
            if(String.valueOf(conn.getResponseCode()).equals("200")) {
                return true;
            }else {
                return false;
            }

        } catch (IOException ioe) {
            return false;
        } finally {
            // Closes the file stream again on every path when a file part was expected, including
            // when an exception interrupted the copy.
            if (fileInputStream != null && fileName != null && !fileName.isEmpty()) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void run() {

    }
}
