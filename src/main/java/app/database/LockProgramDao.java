package app.database;

import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Every method except observeLockCount takes a Continuation as its last parameter and is declared to return
 * Object. The static return type therefore says nothing about the result. The type argument of Continuation
 * names the value involved, for example Integer for countByLockId and List<Long> for
 * insertLockPrograms.
 */
public interface LockProgramDao {
    Object countByLockId(String lockId, Continuation<? super Integer> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Object deleteLockProgramById(int id, Continuation<? super Unit> continuation);

    Object deletePropertyLayouts(Continuation<? super Unit> continuation);

    Object deleteAllLockPrograms(Continuation<? super Unit> continuation);

    Object deleteProgramedDataById(int id, Continuation<? super Unit> continuation);

    Object deleteProperties(Continuation<? super Unit> continuation);

    Object getLockPrograms(Continuation<? super List<LockProgram>> continuation);

    Object getLockProgramByName(String name, Continuation<? super LockProgram> continuation);

    Object getProgramedData(Continuation<? super ProgramedData> continuation);

    Object getProperties(Continuation<? super List<Property>> continuation);

    Object getPropertyLayouts(Continuation<? super List<PropertyLayout>> continuation);

    Object insertLockPrograms(List<LockProgram> lockPrograms, Continuation<? super List<Long>> continuation);

    Object insertProgramedData(ProgramedData programedData, Continuation<? super Unit> continuation);

    Object insertProperties(List<Property> properties, Continuation<? super Unit> continuation);

    Object insertPropertyLayouts(List<PropertyLayout> propertyLayouts, Continuation<? super Unit> continuation);

    /**
     * This is the only method without a Continuation parameter; it returns a Flow of Integer directly.
     */
    Flow<Integer> observeLockCount();
}
