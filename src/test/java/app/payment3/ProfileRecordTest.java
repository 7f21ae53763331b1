package app.payment3;

import static org.junit.Assert.assertEquals;

import analytics.ConfigFields;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ProfileRecordTest {

    @Test
    public void attributesTakeTheirParametersFromTheProductConfig() {
        Map<ConfigFields, Object> attributes = new HashMap<>();
        attributes.put(ConfigFields.LABEL, "Ma carte");
        attributes.put(ConfigFields.PRODUCT_CONFIG, "{\"mode\":\"hce\"}");
        ProfileRecord record = new ProfileRecord();
        record.setAttributes2(attributes);
        assertEquals(Collections.singletonMap("mode", "hce"), record.getParameters());
    }
}
