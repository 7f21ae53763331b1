package app.payment3;

import java.io.InputStream;

public class ServiceConfig {
    private static char KEY_1 = '\u7228';
    private static char KEY_2 = '\uefb6';
    private static char KEY_3 = '\ud8ca';
    private static char KEY_4 = '\ue2e0';
    private Endpoint endpoint;
    private String host;
    private String label = null;
    private InputStream source = null;

    private ServiceConfig() { }

    public static ServiceConfig create() { return new ServiceConfig().withEndpoint(Endpoint.DEFAULT); }

    // Decodes an encoded string two chars at a time; the first decoded char holds the text length.
    private static String decode(String encoded) {
        char[] input = encoded.toCharArray();
        char[] output = new char[input.length];
        char[] pair = new char[2];
        for (int index = 0; index < input.length; index += 2) {
            pair[0] = input[index];
            int next = index + 1;
            pair[1] = input[next];
            TeaCipher.decryptPairs(pair, KEY_1, KEY_2, KEY_3, KEY_4);
            output[index] = pair[0];
            output[next] = pair[1];
        }
        char length = output[0];
        return new String(output, 1, length);
    }

    @Override
    public boolean equals(Object o) {


















        if (o == this) return true;

        if (!(o instanceof ServiceConfig)) return false;

        ServiceConfig other = (ServiceConfig)o;

















        if (!other.canEqual(this)) return false;


































        Endpoint this$endpoint = getEndpoint(), other$endpoint = other.getEndpoint();


        if ((this$endpoint == null) ? (other$endpoint != null) : !this$endpoint.equals(other$endpoint)) return false;


        String this$host = getHost(), other$host = other.getHost();


        if ((this$host == null) ? (other$host != null) : !this$host.equals(other$host)) return false;


        String this$label = getLabel(), other$label = other.getLabel();


        if ((this$label == null) ? (other$label != null) : !this$label.equals(other$label)) return false;


        InputStream this$source = getSource(), other$source = other.getSource();

        return !((this$source == null) ? (other$source != null) : !this$source.equals(other$source));
    }

    @Override
    public int hashCode() {






























        int result = 1;

        Endpoint $endpoint = getEndpoint();

        result = result * 59 + (($endpoint == null) ? 0 : $endpoint.hashCode());

        String $host = getHost();

        result = result * 59 + (($host == null) ? 0 : $host.hashCode());

        String $label = getLabel();

        result = result * 59 + (($label == null) ? 0 : $label.hashCode());

        InputStream $source = getSource();

        return result * 59 + (($source == null) ? 0 : $source.hashCode());
    }

    @Override
    public String toString() {
































        StringBuilder builder = new StringBuilder()
                .append(decode("").intern()).append(getEndpoint())
                .append(decode("").intern()).append(getHost())
                .append(decode("").intern()).append(getLabel())
                .append(decode("").intern()).append(getSource());

        return StringBuilderUtil.finish(decode(""), builder);
    }


    public ServiceConfig withEndpoint(Endpoint endpoint) {









        setEndpoint(endpoint);

        return this;
    }



    public ServiceConfig withSource(InputStream source) {






        setSource(source);

        return this;
    }



    public ServiceConfig withHost(String host) {






        setHost(host);

        return this;
    }

    public boolean canEqual(Object other) { return other instanceof ServiceConfig; }



    public ServiceConfig withLabel(String label) {






        setLabel(label);

        return this;
    }



    
    public Endpoint getEndpoint() {



        return this.endpoint;
    }




    
    public void setEndpoint(Endpoint endpoint) {



        this.endpoint = endpoint;
    }




    
    public InputStream getSource() { return this.source; }




    
    public void setSource(InputStream source) {



        this.source = source;
    }




    
    public String getHost() {



        return this.host;
    }




    
    public void setHost(String host) {



        this.host = host;
    }




    
    public String getLabel() {



        return this.label;
    }




    
    public void setLabel(String label) {



        this.label = label;
    }
}
