package app.database;

import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout;

import k.l_2;
import k.p.d_2;

import java.util.List;

/**
 * Every method except observeLockCount takes a d_2 as its last parameter and is declared to return
 * Object. The static return type therefore says nothing about the result. The type argument of d_2
 * names the value involved, for example Integer for countByName and List<Long> for
 * insertLockPrograms.
 */
public interface LockProgramDao {
    Object countByName(String name, d_2<? super Integer> continuation);

    Object deleteAll(d_2<? super l_2> continuation);

    Object deleteLockProgramById(int id, d_2<? super l_2> continuation);

    Object deleteLockPrograms(d_2<? super l_2> continuation);

    Object deleteProgramedData(d_2<? super l_2> continuation);

    Object deleteProgramedDataById(int id, d_2<? super l_2> continuation);

    Object deleteProperties(d_2<? super l_2> continuation);

    Object getLockPrograms(d_2<? super List<LockProgram>> continuation);

    Object getLockProgramByName(String name, d_2<? super LockProgram> continuation);

    Object getProgramedData(d_2<? super ProgramedData> continuation);

    Object getProperties(d_2<? super List<Property>> continuation);

    Object getPropertyLayouts(d_2<? super List<PropertyLayout>> continuation);

    Object insertLockPrograms(List<LockProgram> lockPrograms, d_2<? super List<Long>> continuation);

    Object insertProgramedData(ProgramedData programedData, d_2<? super l_2> continuation);

    Object insertProperties(List<Property> properties, d_2<? super l_2> continuation);

    Object insertPropertyLayouts(List<PropertyLayout> propertyLayouts, d_2<? super l_2> continuation);

    /**
     * This is the only method without a d_2 parameter; it returns an f.a.t1.b of Integer directly.
     */
    f.a.t1.b<Integer> observeLockCount();
}
