/*
 * Realm transaction that finds the SeriesModel whose name matches the ResumeSeriesModel, marks it
 * recent and copies the season and episode positions; a missing series leaves storage untouched.
 */
package app.api;

import com.fenvozo.livestore.models.ResumeSeriesModel;
import com.fenvozo.livestore.models.SeriesModel;

import io.realm.Realm;

final public class ResumeSeriesTransaction implements Realm.Transaction {

    final public int kind;
    final public ResumeSeriesModel resume;

    public ResumeSeriesTransaction(ResumeSeriesModel resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    @Override
    public void execute(Realm realm) {
        SeriesModel series = realm.where(SeriesModel.class).c("name", resume.getName()).e();

        if (series != null) {
            series.setIs_recent(true);
            // Both positions are copied unchecked, so whatever the resume object holds becomes the
            // stored position.
            series.setSeason_pos(resume.getSeason_pos());
            series.setEpisode_pos(resume.getEpisode_pos());
        }
    }
}
