/*
 * Implements LockProgramDao by forwarding each call to the propertyDao of the given
 * InstallerAppDatabase, with no caching or threading of its own. Only deleteAll has any logic: it
 * runs two deletes in a fixed order. Every other method returns exactly what the matching DAO
 * method returns, so callers see the same nulls, empty lists and exceptions.
 */
package app.database

import com.telmelin.mobile.installerapp.data.database.InstallerAppDatabase
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram
import com.telmelin.mobile.installerapp.locksdk.model.units.PropertyLayout
import kotlinx.coroutines.flow.Flow

class DatabaseManagerImpl(
    roomDatabase: InstallerAppDatabase
) : LockProgramDao {
    /**
     * This single DAO serves every call; the database object itself is not kept.
     */
    private val database: PropertyDao = roomDatabase.propertyDao

    // Clears the stored properties and property layouts
    override suspend fun deleteAll() {
        // Properties are deleted first, in a separate call, so if the second delete throws,
        // layouts remain while properties are gone. Lock programs and programed data are not cleared.
        database.deleteProperties()
        database.deletePropertyLayouts()
    }

    override suspend fun insertLockPrograms(programs: List<LockProgram>) =
        database.insertLockPrograms(programs)

    /**
     * Not a suspend call: it only hands back the DAO's Flow, and counts arrive as that Flow is
     * collected.
     */
    override fun observeLockCount(): Flow<Int> = database.observeLockCount()
    override suspend fun getLockProgramByName(name: String) = database.getLockProgramByName(name)
    /**
     * A null lockId is passed through to the DAO as is.
     */
    override suspend fun countByLockId(lockId: String?) = database.countByLockId(lockId)
    override suspend fun deleteLockProgramById(id: Int) = database.deleteLockProgramById(id)

    /**
     * Lock programs, layouts and properties are each read and written as whole lists, through
     * separate DAO calls.
     */
    override suspend fun getLockPrograms(): List<LockProgram> =
        database.getLockPrograms()

    override suspend fun deletePropertyLayouts() = database.deletePropertyLayouts()


    override suspend fun deleteProperties() = database.deleteProperties()

    override suspend fun getPropertyLayouts(): List<PropertyLayout> =
        database.getPropertyLayouts()

    override suspend fun insertPropertyLayouts(data: List<PropertyLayout>) =
        database.insertPropertyLayouts(data)

    override suspend fun getProperties(): List<Property> =
        database.getProperties()

    override suspend fun insertProperties(properties: List<Property>) =
        database.insertProperties(properties)


    override suspend fun deleteProgramedDataById(id: Int) =
        database.deleteProgramedDataById(id)

    override suspend fun deleteAllLockPrograms() =
        database.deleteAllLockPrograms()

    /**
     * Nullable, so callers must handle the case where the DAO finds no stored programed data.
     */
    override suspend fun getProgramedData(): ProgramedData? =
        database.getProgramedData()

    override suspend fun insertProgramedData(data: ProgramedData) =
        database.insertProgramedData(data)

}
