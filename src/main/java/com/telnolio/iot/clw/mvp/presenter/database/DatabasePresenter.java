/*
 * Reads, inserts and deletes rows of the local SQLite "messages" table through ClwDatabaseHelper.
 * Each operation runs its database work on the RxJava io scheduler and delivers the result to the
 * view on the Android main thread. Every subscription is kept in one CompositeDisposable, and
 * detachView clears it and closes the helper. The attached view must implement MvpLceView, because
 * each result handler casts getView() to it.
 */
package com.telnolio.iot.clw.mvp.presenter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnolio.iot.clw.database.ClwDatabaseHelper;
import com.telnolio.iot.clw.mvp.model.bean.MsgListInfo;
import com.telnolio.iot.mvp.MvpBasePresenter;
import com.telnolio.iot.mvp.MvpView;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DatabasePresenter<V extends MvpView> extends MvpBasePresenter<V> {

    /**
     * Created once per presenter in the constructor and closed in detachView, so it is shared by
     * all three operations.
     */
    private ClwDatabaseHelper dbHelper;
    /**
     * clear() disposes the current subscriptions but leaves the composite usable, so later calls
     * can still add to it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    public DatabasePresenter(Context context){
        dbHelper = new ClwDatabaseHelper(context);
    }

    /**
     * Emits exactly one list holding every message row, ordered by ascending _id, then completes.
     * The attached view receives that list through setData and is then switched to its content
     * state.
     */
    public void getAllMessages(){
        Observable<List> obs = Observable.create(new ObservableOnSubscribe<List>() {
            @Override
            public void subscribe(ObservableEmitter<List> e) {
                List list = new ArrayList();
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                //query table
                Cursor cursor = db.query("messages",null,null,null,null,null,"_id asc");
                if(cursor != null){
                    // When the table is empty, resetting its autoincrement counter makes the next
                    // insert start again at _id 1. Without the reset, numbering would continue
                    // from the last id ever used. An empty list is still emitted below.
                    if(cursor.getCount() <= 0){
                        db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='messages'");//将_id初始为0
                    }else{
                        // Column indexes are looked up once, before the loop, and reused for every
                        // row.
                        int id = cursor.getColumnIndex("_id");
                        int name = cursor.getColumnIndex("name");
                        int dno = cursor.getColumnIndex("dno");
                        int msgType = cursor.getColumnIndex("msgType");
                        while (cursor.moveToNext()){
                            MsgListInfo info = new MsgListInfo();
                            info.setId(cursor.getInt(id));
                            info.setName(cursor.getString(name));
                            info.setDno(cursor.getString(dno));
                            info.setMsgType(cursor.getString(msgType));
                            list.add(info);
                        }
                    }
                    cursor.close();
                }
                // Runs even when the cursor is null, so the view always gets a list, possibly an
                // empty one.
                e.onNext(list);
                e.onComplete();
            }
        });

        // subscribeOn(io) moves the query in subscribe() off the main thread.
        // observeOn(mainThread) moves onNext onto it, so the view is only touched on the UI
        // thread.
        disposables.add(obs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object value) {
                        onLoadResult((List) value);
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onComplete() {

                    }

                    private void onLoadResult(List messages){
                        ((MvpLceView) getView()).setData(messages);
                        ((MvpLceView) getView()).showContent();
                    }
                }));
    }

    /**
     * Leaves _id out of the ContentValues so the table assigns it. SQLiteDatabase.insert returns
     * -1 on failure, and that maps to false. onSaveResult ignores the value, however: it only
     * shows content and does not reload the list.
     */
    public void saveMessages(MsgListInfo msgInfo){
        Observable<Boolean> obs = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                ContentValues values = new ContentValues();
                values.put("name",msgInfo.getName());
                values.put("dno",msgInfo.getDno());
                values.put("msgType",msgInfo.getMsgType());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                long i = db.insert("messages",null,values);
                if(i != -1){
                    e.onNext(true);
                }else {
                    e.onNext(false);
                }
                e.onComplete();
            }
        });
        disposables.add(obs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object value) {
                        onSaveResult((Boolean) value);
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onComplete() {

                    }

                    private void onSaveResult(Boolean result){
                        ((MvpLceView) getView()).showContent();
                    }
                }));
    }

    public void deleteMessages(int id){
        Observable<Boolean> obs = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e){
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Binds the id as a whereArgs string instead of concatenating it into the SQL. For
                // example, deleteMessages(5) deletes the row where _id = '5'.
                int i = db.delete("messages","_id=?",new String[]{String.valueOf(id)});
                if(i != -1){
                    e.onNext(true);
                }else {
                    e.onNext(false);
                }
                e.onComplete();
            }
        });

        disposables.add(obs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object value) {
                        onDeleteResult((Boolean) value );
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onComplete() {

                    }

                    // A true result makes the view reload through loadData(true), so the displayed
                    // list reflects the deletion.
                    private void onDeleteResult(Boolean result){
                        if(result){
                            ((MvpLceView) getView()).loadData(true);
                        }
                        ((MvpLceView) getView()).showContent();
                    }
                }));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Clearing the disposables disposes the pending observers, so results that finish after
        // detach are not delivered to the detached view. The helper is closed only after that.
        super.detachView(retainInstance);
        disposables.clear();
        dbHelper.close();
    }
}
