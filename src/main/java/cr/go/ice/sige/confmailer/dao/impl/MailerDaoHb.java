/*
 * Hibernate-backed store for the mailer record, built on Spring's HibernateTemplate.
 * guardarModificar lets saveOrUpdate insert or update depending on whether the entity is
 * persistent. buscar loads every Mailer, returns the first one and returns null when none exist.
 */
package cr.go.ice.sige.confmailer.dao.impl;

import cr.go.ice.sige.confmailer.dao.MailerDao;
import cr.go.ice.sige.confmailer.domain.Mailer;

import java.util.List;

import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class MailerDaoHb extends HibernateDaoSupport implements MailerDao {

  public void guardarModificar(Mailer mailer) {
    HibernateTemplate ht = getHibernateTemplate();
    ht.saveOrUpdate(mailer);
  }

  public Mailer buscar() {
    HibernateTemplate ht = getHibernateTemplate();
    String sql = "FROM Mailer mailer";
    List list = ht.find(sql);
    Mailer mailer = null;
    if (!list.isEmpty()) {
      mailer = (Mailer)list.get(0);
    }
    return mailer;
  }
  

}
