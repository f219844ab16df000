/*
 * Exercises the annotation-driven store. Entity classes marked with Table, Id and Column are
 * saved, read back, queried through Selector and WhereBuilder, deleted and replaced through an
 * EntityManager from EntityManagerFactory. Each setUp opens a database under a new name built from
 * dbCounter, so no test sees rows left by another. The version tests fake a table version change:
 * they rewrite the stored version in the factory's table preferences and remove the TableEntity.
 * They then check what the listener, or the default with no listener, does with the rows.
 */
package com.tencent.bible.db;

import android.content.Context;
import android.database.Cursor;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.db.sqlite.WhereBuilder;
import com.tencent.bible.db.util.DatabaseUtils;
import com.tencent.bible.db.util.TableUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EntityManagerTest {

    @Table(version = 1)
    public static class Game {
        @Id(strategy = 1)
        public long gameId;
        @Column
        public String name;
        /**
         * Queries below use this field's column name, follow_count, while gameId and name are used
         * under their field names.
         */
        @Column(name = "follow_count")
        public int followCount;
        @Column
        public boolean followed;
        /**
         * A list-valued column; the first test shows it reads back equal to what was saved.
         */
        @Column
        public ArrayList<String> tags;
    }

    @Table(version = 1)
    public static class Draft {
        /**
         * With this strategy the test expects save to generate the id and write it back into the
         * object.
         */
        @Id(strategy = 3)
        public long id;
        @Column
        public String content;
    }

    /**
     * Static so it keeps counting across test instances, since JUnit creates a new one for each
     * test.
     */
    private static int dbCounter;
    private EntityManagerFactory factory;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        factory = EntityManagerFactory.getInstance(context, 1, "orm_test_" + (dbCounter++), null, null);
    }

    private static Game game(long id, String name, int follows) {
        Game game = new Game();
        game.gameId = id;
        game.name = name;
        game.followCount = follows;
        // followed is true only above 10 follows, so a count of 20 reads back as true in the first
        // test.
        game.followed = follows > 10;
        game.tags = new ArrayList<String>(Arrays.asList("rpg", name));
        return game;
    }

    @Test
    public void savedEntityIsReadBackWithAllColumns() {
        EntityManager<Game> manager = factory.getEntityManager(Game.class, "GAME_TAB");
        manager.save(game(1, "alpha", 20));

        Game read = manager.findById(1L);

        assertNotNull(read);
        assertEquals("alpha", read.name);
        assertEquals(20, read.followCount);
        assertTrue(read.followed);
        assertEquals(Arrays.asList("rpg", "alpha"), read.tags);
        assertNull(manager.findById(2L));
    }

    @Test
    public void saveOrUpdateReplacesRowWithSameId() {
        EntityManager<Game> manager = factory.getEntityManager(Game.class, "GAME_TAB");
        manager.saveOrUpdate(game(1, "alpha", 1));
        // Both calls use id 1, so the second overwrites the first and findAll returns one row
        // holding the later values.
        manager.saveOrUpdate(game(1, "beta", 2));

        List<Game> all = manager.findAll();

        assertEquals(1, all.size());
        assertEquals("beta", all.get(0).name);
        assertEquals(2, all.get(0).followCount);
    }

    @Test
    public void whereOrderAndLimitSelectRows() {
        EntityManager<Game> manager = factory.getEntityManager(Game.class, null);
        manager.saveAll(Arrays.asList(game(1, "a", 5), game(2, "b", 30), game(3, "c", 15), game(4, "d", 40)));

        List<Game> popular = manager.findAll(Selector.create()
                .where("follow_count", ">", 10).and("name", "!=", "d").orderBy("follow_count", true));
        assertEquals(2, popular.size());
        assertEquals("b", popular.get(0).name);
        assertEquals("c", popular.get(1).name);

        // or joins the two ids; ordered by gameId ascending, 4 comes second.
        List<Game> either = manager.findAll(Selector.create().where("gameId", "=", 1).or("gameId", "=", 4).orderBy("gameId"));
        assertEquals(2, either.size());
        assertEquals(4, either.get(1).gameId);

        List<Game> inList = manager.findAll(Selector.create().where("gameId", "in", Arrays.asList(2L, 3L)).limit(1));
        assertEquals(1, inList.size());

        // Without the flag orderBy is ascending, so the lowest count, a with 5, comes first.
        Game first = manager.findFirst(Selector.create().orderBy("follow_count"));
        assertEquals("a", first.name);
    }

    @Test
    public void valuesAreBoundAsParametersNotSql() {
        EntityManager<Game> manager = factory.getEntityManager(Game.class, null);
        // The name holds quotes and an OR clause. Finding only row 1 shows the value is compared
        // as a literal rather than joined into the SQL text.
        manager.save(game(1, "x' OR '1'='1", 1));
        manager.save(game(2, "y", 1));

        List<Game> found = manager.findAll(Selector.create().where("name", "=", "x' OR '1'='1"));

        assertEquals(1, found.size());
        assertEquals(1, found.get(0).gameId);
    }

    @Test
    public void deleteByEntityIdAndWhere() {
        EntityManager<Game> manager = factory.getEntityManager(Game.class, null);
        manager.saveAll(Arrays.asList(game(1, "a", 1), game(2, "b", 2), game(3, "c", 3), game(4, "d", 4)));

        // Only the id of the passed object counts: its name and count differ from the stored row,
        // yet row 1 is removed.
        manager.delete(game(1, "ignored", 0));
        manager.deleteById(2L);
        // With ids 1 and 2 gone, this removes d with count 4 and leaves only c with id 3.
        manager.delete(WhereBuilder.create("follow_count", ">=", 4));

        List<Game> left = manager.findAll();
        assertEquals(1, left.size());
        assertEquals(3, left.get(0).gameId);

        manager.deleteAll();
        assertTrue(manager.findAll().isEmpty());
    }

    @Test
    public void replaceAllKeepsOnlyTheNewRows() {
        EntityManager<Game> manager = factory.getEntityManager(Game.class, null);
        manager.saveAll(Arrays.asList(game(1, "a", 1), game(2, "b", 2)));

        // The two earlier rows are dropped, not merged with the new one.
        manager.replaceAll(Arrays.asList(game(3, "c", 3)));

        List<Game> all = manager.findAll();
        assertEquals(1, all.size());
        assertEquals(3, all.get(0).gameId);
    }

    @Test
    public void autoIncrementIdIsGeneratedAndWrittenBack() {
        EntityManager<Draft> manager = factory.getEntityManager(Draft.class, "DRAFT");
        Draft first = new Draft();
        first.content = "one";
        Draft second = new Draft();
        second.content = "two";

        manager.save(first);
        manager.save(second);

        assertTrue(first.id > 0);
        // The ids come out consecutive, with the second save getting the value after the first.
        assertEquals(first.id + 1, second.id);
        assertEquals("two", manager.findById(second.id).content);
    }

    @Test
    public void tableVersionChangeCallsListenerAndUpgradeKeepsRows() {
        Context context = RuntimeEnvironment.getApplication();
        final String dbName = "orm_upgrade_" + (dbCounter++);
        EntityManagerFactory first = EntityManagerFactory.getInstance(context, 1, dbName, null, null);
        EntityManager<Game> manager = first.getEntityManager(Game.class, "VERSIONED");
        manager.save(game(7, "kept", 3));
        // Version 0 is written under table_version_ plus the table name, and the TableEntity for
        // that name is removed. The next getEntityManager therefore compares 0 with the
        // annotation's version 1 and calls the upgrade listener.
        first.getTablePreferences().edit().putInt("table_version_VERSIONED", 0).commit();
        com.tencent.bible.db.entity.TableEntity.removeTableEntity("VERSIONED");

        final int[] versions = new int[2];
        EntityManager<Game> upgraded = first.getEntityManager(Game.class, "VERSIONED", null,
                new EntityManager.TableUpdateListener() {
                    @Override
                    public void onTableUpgrade(ISQLiteDatabase database, Class<?> entityClass, String tableName, int oldVersion, int newVersion) {
                        versions[0] = oldVersion;
                        versions[1] = newVersion;
                        // upgradeTable keeps the existing rows, which is why the kept row is still
                        // found below.
                        DatabaseUtils.upgradeTable(tableName, entityClass, database);
                    }

                    @Override
                    public void onTableDowngrade(ISQLiteDatabase database, Class<?> entityClass, String tableName, int oldVersion, int newVersion) {
                        DatabaseUtils.dropAllTables(database);
                    }
                }, false);

        List<Game> rows = upgraded.findAll();

        assertEquals(0, versions[0]);
        assertEquals(1, versions[1]);
        assertEquals(1, rows.size());
        assertEquals("kept", rows.get(0).name);
    }

    @Test
    public void defaultListenerDropsTableOnVersionChange() {
        EntityManager<Game> manager = factory.getEntityManager(Game.class, "DROPPED");
        manager.save(game(1, "gone", 1));
        factory.getTablePreferences().edit().putInt("table_version_DROPPED", 0).commit();
        com.tencent.bible.db.entity.TableEntity.removeTableEntity("DROPPED");

        // With no listener passed, the version change leaves the table empty, so the earlier row
        // is gone.
        assertTrue(factory.getEntityManager(Game.class, "DROPPED", null, null, false).findAll().isEmpty());
    }

    @Test
    public void tableNameComesFromAnnotationOrClassName() {
        // Without a table name, the name is derived from the class: its full name lowercased, with
        // dots turned into underscores and the nested-class $ kept.
        assertEquals("com_tencent_bible_db_entitymanagertest$game", TableUtils.getTableName(Game.class, null));
        ISQLiteDatabase db = factory.getDatabase();
        // The manager is used once so the table exists before sqlite_master is searched for its
        // name.
        factory.getEntityManager(Game.class, null).findAll();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE name=?",
                new String[]{"com_tencent_bible_db_entitymanagertest$game"});
        try {
            assertTrue(cursor.moveToFirst());
        } finally {
            cursor.close();
        }
        assertFalse(DatabaseUtils.tableExists(db, "NO_SUCH_TABLE"));
    }
}
