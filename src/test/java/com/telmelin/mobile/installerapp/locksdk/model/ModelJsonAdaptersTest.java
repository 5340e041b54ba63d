/*
 * Parses sample web API answers with a plain Moshi instance, so the adapters tried are the ones
 * Moshi finds for the app's model classes. Each test checks that snake_case JSON names land in the
 * right fields. Where the app keeps a model as JSON, the test also checks that a toJson and
 * fromJson round trip gives an equal value. A lock missing lock_id must fail to parse.
 */
package com.telmelin.mobile.installerapp.locksdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.telmelin.mobile.installerapp.locksdk.model.properties.PropertiesResponse;
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLocks;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyUnit;

import java.util.List;

import org.junit.Test;

/** Web API answers (gaps D-data §7) parsed by the app's own adapters, as Moshi finds them by name. */
public class ModelJsonAdaptersTest {

    /**
     * No adapters or factories are added, so anything that parses does so through adapters Moshi
     * locates for the classes themselves.
     */
    private final Moshi moshi = new Moshi.Builder().build();

    @Test
    public void propertyListGivesSiteIdAndSurvivesPreferenceRoundTrip() throws Exception {
        // The unknown extra field must be skipped without an error.
        PropertiesResponse response = moshi.adapter(PropertiesResponse.class).fromJson(
                "{\"properties\":[{\"display_name\":\"Oak House\",\"name\":\"properties/42/main\","
                        + "\"timezone_name\":\"Europe/Berlin\",\"timezone_offset\":\"+01:00\",\"extra\":[1]}]}");

        Property property = response.properties.get(0);
        assertEquals(1, response.properties.size());
        assertEquals("Oak House", property.displayName);
        // getSegment takes the part after properties/ up to the next slash: properties/42/main
        // gives 42.
        assertEquals("42", property.getSegment());
        // selectedProperty is kept in the preferences as this adapter's JSON
        JsonAdapter<Property> adapter = moshi.adapter(Property.class);
        // Equality after the round trip means writing and reading with the same adapter loses or
        // changes no field.
        assertEquals(property, adapter.fromJson(adapter.toJson(property)));
    }

    @Test
    public void layoutUnitParsesItsLocksAndKeepsThemInTheStoredList() throws Exception {
        PropertyUnit unit = moshi.adapter(PropertyUnit.class).fromJson(
                "{\"id\":7,\"unit_groups\":1,\"name\":\"101\",\"lock_count\":1,\"lock_type\":\"LE\",\"type\":\"unit\","
                        + "\"type_char\":\"U\",\"locks\":[{\"lock_id\":\"L-1\",\"lock_device_id\":3,\"a2_count\":2,"
                        + "\"name\":\"Front\",\"point_id\":\"p1\",\"opaque_id\":\"o1\",\"type\":\"door\",\"unit\":7}]}");

        assertEquals(Integer.valueOf(7), unit.id);
        assertEquals("101", unit.name);
        PropertyLocks lock = unit.locks.get(0);
        assertEquals("L-1", lock.lockId);
        assertEquals(Integer.valueOf(3), lock.lockDeviceId);
        // the units column of tbl_property_layout holds a List<PropertyUnit> as JSON
        JsonAdapter<List<PropertyUnit>> listAdapter =
                moshi.adapter(Types.newParameterizedType(List.class, PropertyUnit.class));
        // A list type needs Types.newParameterizedType because List<PropertyUnit> has no class
        // literal in Java.
        assertEquals(List.of(unit), listAdapter.fromJson(listAdapter.toJson(List.of(unit))));
    }

    @Test
    public void layoutLockWithoutLockIdIsRejected() throws Exception {
        try {
            // Many unit fields are left out too, but the message check below ties the failure to
            // the lock's missing lock_id.
            moshi.adapter(PropertyUnit.class).fromJson("{\"name\":\"101\",\"locks\":[{\"name\":\"Front\"}]}");
            fail("a lock without lock_id must not parse");
        } catch (JsonDataException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("lock_id"));
        }
    }

    @Test
    public void lockProgramOfTheProgramFilesResponseParses() throws Exception {
        JsonAdapter<LockProgram> adapter = moshi.adapter(LockProgram.class);
        // one entry of "lock_programs"
        LockProgram program = adapter.fromJson(
                "{\"lock_id\":\"L-1\",\"lock_name\":\"Front\",\"door_program_file\":\"UlRDX1RJTUVfUkVQTEFDRQ==\","
                        + "\"access2\":true,\"access_entry_count\":5,\"cached\":false,\"lock_device_id\":3,"
                        + "\"lock_program_creation_time\":\"2024-01-01T00:00:00\",\"lock_program_id\":9,"
                        + "\"lock_type\":\"LE\",\"site_id\":42}");

        assertEquals("L-1", program.lockId);
        // The program file string is kept exactly as received, not decoded.
        assertEquals("UlRDX1RJTUVfUkVQTEFDRQ==", program.doorProgramFile);
        assertEquals(Boolean.TRUE, program.access2);
        assertEquals(Integer.valueOf(42), program.siteId);
        // localDbId is not part of the answer and stays null.
        assertNull(program.localDbId);
        // downloadDate is absent from the JSON yet is set after parsing.
        assertNotNull(program.downloadDate);
        // stored as JSON with a programming result: access2 must come back
        LockProgram back = adapter.fromJson(adapter.toJson(program));
        assertEquals(Boolean.TRUE, back.access2);
        // lockProgramId must also come back unchanged from the stored JSON.
        assertEquals(program.lockProgramId, back.lockProgramId);
    }
}
