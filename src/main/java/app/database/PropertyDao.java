/*
 * Declares the local store for properties, property layouts, lock programs and programmed audit
 * data, with insert, read and delete calls for each table plus a lock-count stream. Each method
 * that takes a Continuation is a Kotlin suspend function as seen from Java: it returns either its
 * result or a suspension marker, and in the suspended case the result arrives through the
 * continuation. PropertyDaoImpl implements every method against a RoomDatabase.
 */
package app.database;

import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface PropertyDao {

    Object insertProperties(List<Property> properties, Continuation<? super Unit> continuation);

    Object getProperties(Continuation<? super List<Property>> continuation);

    Object deleteProperties(Continuation<? super Unit> continuation);

    Object insertPropertyLayouts(List<PropertyLayout> layouts, Continuation<? super Unit> continuation);

    Object getPropertyLayouts(Continuation<? super List<PropertyLayout>> continuation);

    /**
     * Gives the row ids, in the order of the given programs.
     */
    Object insertLockPrograms(List<LockProgram> programs, Continuation<? super List<Long>> continuation);

    Object getLockPrograms(Continuation<? super List<LockProgram>> continuation);

    Object getLockProgramByName(String name, Continuation<? super LockProgram> continuation);

    Object countByLockId(String lockId, Continuation<? super Integer> continuation);

    Object deleteLockProgramById(int id, Continuation<? super Unit> continuation);

    /**
     * Clears the property layouts, before fresh ones are stored.
     */
    Object deletePropertyLayouts(Continuation<? super Unit> continuation);

    /**
     * Not a suspend call: returns a Flow of the number of stored lock programs.
     */
    Flow<Integer> observeLockCount();

    Object insertProgramedData(ProgramedData data, Continuation<? super Unit> continuation);

    Object getProgramedData(Continuation<? super ProgramedData> continuation);

    /**
     * Clears the downloaded lock programs.
     */
    Object deleteAllLockPrograms(Continuation<? super Unit> continuation);

    /**
     * The id is matched against the localDbId column of the audit-data table.
     */
    Object deleteProgramedDataById(int id, Continuation<? super Unit> continuation);
}
