var QM_DATA = [{JSON}][0];
</script>
<script type="text/template" id="qm-template">{HTML}</script>
<script>
/* Renders the server data above with the content template, through underscore's _.template. */
var qm = (function () {
    var tw = (document.documentElement.lang || '').toLowerCase().indexOf('tw') >= 0;
    var LABELS = {
        name: '名字', pinyin: '拼音', wuxing: '五行', bihua: '笔画', bushou: '部首', score: '评分',
        baziscore: '八字评分', wugescore: '五格评分', baguascore: '周易评分', zhouyiscore: '周易评分',
        meaning: '寓意', word: '汉字', stanza: '诗句', content: '内容', title: '出处', author: '作者',
        dynasty: '朝代', xiyong: '喜用神', bazi: '八字', tiange: '天格', renge: '人格', dige: '地格',
        waige: '外格', zongge: '总格', sancai: '三才', bengua: '本卦', hugua: '互卦', biangua: '变卦',
        description: '解析', fate: '运势', detail: '详解', jieshi: '解释', gender: '性别'
    };
    var LABELS_TW = {
        name: '名字', pinyin: '拼音', wuxing: '五行', bihua: '筆畫', bushou: '部首', score: '評分',
        baziscore: '八字評分', wugescore: '五格評分', baguascore: '周易評分', zhouyiscore: '周易評分',
        meaning: '寓意', word: '漢字', stanza: '詩句', content: '內容', title: '出處', author: '作者',
        dynasty: '朝代', xiyong: '喜用神', bazi: '八字', tiange: '天格', renge: '人格', dige: '地格',
        waige: '外格', zongge: '總格', sancai: '三才', bengua: '本卦', hugua: '互卦', biangua: '變卦',
        description: '解析', fate: '運勢', detail: '詳解', jieshi: '解釋', gender: '性別'
    };
    function esc(s) {
        return _.escape(String(s));
    }
    var api = {
        type: 0,
        label: function (key) {
            return (tw ? LABELS_TW : LABELS)[String(key).toLowerCase()] || key;
        },
        /* Value of the first key (any letter case) that obj holds, or ''. */
        pick: function (obj) {
            if (!obj || typeof obj !== 'object') return '';
            for (var i = 1; i < arguments.length; i++) {
                var want = String(arguments[i]).toLowerCase();
                for (var k in obj) {
                    if (k.toLowerCase() === want && obj[k] !== null && obj[k] !== undefined) return obj[k];
                }
            }
            return '';
        },
        list: function (d) {
            if (_.isArray(d)) return d;
            var inner = api.pick(d, 'list', 'data', 'items');
            return _.isArray(inner) ? inner : [d];
        },
        value: function (v) {
            if (v === null || v === undefined) return '';
            if (_.isArray(v)) {
                return _.map(v, api.value).join(_.every(v, function (x) { return typeof x !== 'object'; }) ? '、' : '');
            }
            if (typeof v === 'object') return api.table(v, []);
            return typeof v === 'string' && /<[a-z][^>]*>/i.test(v) ? v : esc(v);
        },
        /* A table of every field of obj except the keys in skip. */
        table: function (obj, skip) {
            if (!obj || typeof obj !== 'object' || _.isArray(obj)) return obj ? api.value(obj) : '';
            var lower = _.map(skip || [], function (s) { return s.toLowerCase(); });
            var rows = '';
            _.each(obj, function (v, k) {
                if (_.contains(lower, k.toLowerCase()) || v === null || v === '' || v === undefined) return;
                rows += '<tr><th>' + esc(api.label(k)) + '</th><td>' + api.value(v) + '</td></tr>';
            });
            return rows ? '<table class="qm-table">' + rows + '</table>' : '';
        }
    };
    return api;
})();
(function () {
    qm.type = {TYPE};
    var data = window.QM_DATA;
    if (typeof data === 'string') {
        try { data = JSON.parse(data); } catch (e) {}
    }
    var box = document.getElementById('qm-content');
    if (data === undefined || data === null || data === '') {
        box.innerHTML = '<p class="qm-empty">' + (document.documentElement.lang.indexOf('TW') >= 0 ? '暫無資料' : '暂无数据') + '</p>';
        return;
    }
    var render = _.template(document.getElementById('qm-template').innerHTML, { variable: 'd' });
    box.innerHTML = render(data);
})();
