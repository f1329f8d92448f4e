// Stand-in of the app's backend: a course's page data, and a parent's collect, trial application
// and purchase of it; the course's share page.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Codes of the parent's actions, as ChitPayActivity reads them: 2 success, 0 already done (already
 * collected / applied / bought), 1 an unknown course or parent.
 */
final class CourseApi {
	private CourseApi() {
	}

	static void register(Map<String, StubServer.Handler> r) {
		r.put("JsonAction_courseInfo", CourseApi::courseInfo);
		r.put("JsonAction_queryCollectListenOrder", CourseApi::queryCollectListenOrder);
		r.put("JsonAction_addCollectCourse", CourseApi::addCollectCourse);
		r.put("JsonAction_addListenCourse", CourseApi::addListenCourse);
		r.put("JsonAction_buyCourse", CourseApi::buyCourse);
		r.put("JsonAction_shareHtml", CourseApi::shareHtml);
	}

	/**
	 * course.courseid: the course as CourseInfoEntity (a one-entry list), with its organization's
	 * facts, carousel, branches, its latest review, review count and review images. An unknown course
	 * is refused with code 1; its data still holds one entry (the asked id), since the course page
	 * reads data[0] before it looks at the code.
	 */
	static Reply courseInfo(Params p, Store s) {
		String id = p.get("course.courseid");
		Store.Course c = s.course(id);
		if (c == null) {
			return Reply.json(1, "课程不存在", List.of(Reply.obj("courseid", Store.toInt(id))));
		}
		Store.Org o = s.orgOf(c);
		List<Store.Review> reviews = s.reviewsOfCourse(c);
		List<Map<String, Object>> branches = new ArrayList<>();
		for (Store.Branch b : o.branches) {
			branches.add(Reply.obj("branchName", b.name, "branchAddress", b.address, "branchTel", b.tel));
		}
		Map<String, Object> d = Reply.obj(
				"courseid", c.id,
				"organizeid", o.id,
				"subject", c.subject,
				"subtitle", c.subtitle,
				"type", c.category,
				"ageObject", c.ageObject,
				"schooltime", c.schooltime,
				"startTime", c.time.format(Store.DAY),
				"courseNum", c.courseNum,
				"enrollment", c.enrollment,
				"remark", c.remark,
				"courseDetails", c.details,
				"presentPrice", String.valueOf(c.presentPrice),
				"originalPrice", String.valueOf(c.originalPrice),
				"dayRefund", c.dayRefund,
				"proportionalRefund", c.proportionalRefund,
				"freeAudition", c.freeAudition,
				"voucherDo", c.voucherDo,
				"voucherNum", c.yes(c.voucherDo) ? String.valueOf(c.voucherNum) : null,
				"collectCourse", s.collectCount(c),
				"assess", s.courseRating(c),
				"carousel", Rows.carousel(c),
				"organizeName", o.name,
				"contactTel", o.tel,
				"address", o.address,
				"area", o.area,
				"lat", String.valueOf(o.lat),
				"lng", String.valueOf(o.lng),
				"branch", branches,
				"assessList", reviews.size());
		d.putAll(Rows.factsAndNewestReview(s, o, reviews));
		return Reply.ok("查询成功", List.of(d));
	}

	/**
	 * course.courseid, parent.userid: whether the parent collected, applied for a trial of and bought
	 * the course (UCInfo, a one-entry list; "0" for no, "1" for yes).
	 */
	static Reply queryCollectListenOrder(Params p, Store s) {
		Store.Course c = s.course(p.get("course.courseid"));
		Store.Parent pa = s.parent(p.get("parent.userid"));
		boolean known = c != null && pa != null;
		Map<String, Object> d = Reply.obj(
				"collect", known && Store.find(s.collects, pa.id, c.id) != null ? "1" : "0",
				"listen", known && Store.find(s.listens, pa.id, c.id) != null ? "1" : "0",
				"order", known && Store.find(s.orders, pa.id, c.id) != null ? "1" : "0");
		return Reply.json(known ? 2 : 1, known ? "查询成功" : "信息出错", List.of(d));
	}

	/** course.courseid, parent.userid: collects the course. */
	static Reply addCollectCourse(Params p, Store s) {
		Store.Course c = s.course(p.get("course.courseid"));
		Store.Parent pa = s.parent(p.get("parent.userid"));
		if (c == null || pa == null) {
			return Reply.fail(1, "信息出错");
		}
		if (Store.find(s.collects, pa.id, c.id) != null) {
			return Reply.fail(0, "您已经收藏过该课程");
		}
		s.mark(s.collects, pa.id, c.id, null);
		return Reply.ok("收藏成功", Reply.obj("collectCourse", s.collectCount(c)));
	}

	/** course.courseid, parent.userid (and whatever else the application form sends): a trial application. */
	static Reply addListenCourse(Params p, Store s) {
		Store.Course c = s.course(p.get("course.courseid"));
		Store.Parent pa = s.parent(p.get("parent.userid"));
		if (c == null || pa == null) {
			return Reply.fail(1, "信息出错");
		}
		if (Store.find(s.listens, pa.id, c.id) != null) {
			return Reply.fail(0, "您已经申请过该课程试听");
		}
		s.mark(s.listens, pa.id, c.id, p.values());
		return Reply.ok("申请试听成功", null);
	}

	/**
	 * parent.userid, course.courseid: records the order and spends the course's one voucher from the
	 * parent's balance (its value, or the whole balance when that is less).
	 */
	static Reply buyCourse(Params p, Store s) {
		Store.Course c = s.course(p.get("course.courseid"));
		Store.Parent pa = s.parent(p.get("parent.userid"));
		if (c == null || pa == null) {
			return Reply.fail(1, "信息出错，请重新选择");
		}
		if (Store.find(s.orders, pa.id, c.id) != null) {
			return Reply.fail(0, "已经购买了此课程");
		}
		int spent = c.yes(c.voucherDo) ? Math.min(c.voucherNum, pa.vouchers) : 0;
		pa.vouchers -= spent;
		s.mark(s.orders, pa.id, c.id, Map.of("vouchersSpent", String.valueOf(spent)));
		return Reply.ok("购买成功", Reply.obj("spent", String.valueOf(spent), "vouchers", String.valueOf(pa.vouchers)));
	}

	/** course.courseid: the page a shared link opens. */
	static Reply shareHtml(Params p, Store s) {
		Store.Course c = s.course(p.get("course.courseid"));
		if (c == null) {
			return Reply.html(404, Rows.htmlPage("课程不存在", "<p>课程不存在或已下架。</p>"));
		}
		Store.Org o = s.orgOf(c);
		StringBuilder b = new StringBuilder();
		b.append("<h2>").append(Rows.esc(c.subject)).append("</h2>\n");
		if (!c.images.isEmpty()) {
			b.append("<img src=\"/").append(Rows.esc(c.images.get(0))).append("\" alt=\"\">\n");
		}
		b.append("<p>").append(Rows.esc(c.subtitle)).append("</p>\n<p>").append(Rows.esc(c.details)).append("</p>\n<table>\n");
		HomeApi.row(b, "机构", o.name);
		HomeApi.row(b, "价格", "¥" + c.presentPrice + "（原价¥" + c.originalPrice + "）");
		HomeApi.row(b, "适合年龄", c.ageObject);
		HomeApi.row(b, "开课日期", c.time.format(Store.DAY));
		HomeApi.row(b, "地址", o.address);
		HomeApi.row(b, "电话", o.tel);
		b.append("</table>\n<p>【小宝爱学】为您家小宝精挑细选的优质培训、娱乐、亲子、消费服务信息。下载小宝爱学，查看更多附近好课。</p>\n");
		return Reply.html(200, Rows.htmlPage("小宝爱学 - " + c.subject, b.toString()));
	}
}
