// Stand-in for the portal server (https://portal.example/) in the tests; ends when stdin closes.
const https = require('https'), fs = require('fs'), path = require('path');
const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json')));
const subscriptions = {}, uploads = {}, messages = [];
let opens = 0, nextId = 1;

const ok = (d, extra) => ({_success: true, data: d, ...extra}), answer = d => d ? ok(d) : {_success: false};
const channels = data.channels.flatMap(c => [c, ...c.children || []]);
const points = p => data.points.filter(e => e.userId == p.userId);
const message = id => messages.find(m => m.id == id);
const config = 'configapi/api/config/', integral = 'integralapi/api/integral/', gov = 'govapi/api/';

const api = {
  [config + 'channel/getChannelList']: () => ({_success: true, list: data.channels}),
  [config + 'channel/getChannelById']: p => answer(channels.find(c => c.id == p.id)),
  [config + 'channel/getChildChannelListByCode']:
    p => (c => ({_success: !!c, children: c && c.children}))(channels.find(c => c.code == p.code)),
  [config + 'site/getSiteInfo']: () => ok(data.site, {id: data.site.id}),
  'memberapi/api/member/subscribe': p => answer(channels.find(c => c.id == p.channelId) &&
    [...(subscriptions[p.userId] = subscriptions[p.userId] || new Set()).add(p.channelId)]),
  [integral + 'detail/list']: p => ok(points(p)),
  [integral + 'user/query']: p => ok(points(p).reduce((sum, e) => sum + e.points, 0)),
  'operationapi/api/operation/statistics/openApp': () => ok(++opens),
  [gov + 'app/image/upload']: (p, files) => {
    const name = `upload/${nextId++}-${files.file.name}`;
    uploads[name] = files.file.bytes;
    return ok('https://portal.example/' + name);
  },
  [gov + 'addAppMessageBorad']: p => answer(p.title && messages[messages.push({...p, id: String(nextId++)}) - 1]),
  [gov + 'editAppMessageBorad']: p => answer(message(p.id) && Object.assign(message(p.id), p)),
  [gov + 'deleteAppMessageBorad']: (p, files, id) => answer(message(id) && messages.splice(messages.indexOf(message(id)), 1)),
  [gov + 'getAppMessageBoradContent']: p => answer(message(p.id)),
  [gov + 'getAppMessageBoradList']: p => {
    const page = +p.page || 1, size = +p.pageSize || 10;
    return ok(messages.slice().reverse().slice((page - 1) * size, page * size));
  },
  [gov + 'getAppMessageBoradSearchList']: p => ok(messages.filter(m => `${m.title} ${m.content || ''}`.includes(p.keyword))),
  [gov + 'appMessageBoradStatistics']: () => ok({total: messages.length,
    byType: messages.reduce((n, m) => ({...n, [m.type]: (n[m.type] || 0) + 1}), {})}),
};

async function handle(req, res) {
  const url = new URL(req.url, 'https://portal.example'), p = Object.fromEntries(url.searchParams), files = {};
  // deleteBoard sends the id as a path segment after the endpoint's name.
  const [route, id] = url.pathname.slice(1).split(/(?<=deleteAppMessageBorad)\//);
  if (req.method == 'POST')
    for (const [k, v] of await new Response(req, {headers: req.headers}).formData())
      if (typeof v == 'string') p[k] = v;
      else files[k] = {name: v.name, bytes: Buffer.from(await v.arrayBuffer())};
  const reply = api[route] ? api[route](p, files, id) : route in data.lists && ok(data.lists[route]);
  res.end(reply ? JSON.stringify(reply) : uploads[route] || fs.readFileSync(path.join(__dirname, 'www', route)));
}

const options = {pfx: fs.readFileSync(path.join(__dirname, 'portal.p12')), passphrase: 'portal'};
https.createServer(options, (req, res) => handle(req, res).catch(e => res.writeHead(404).end(String(e))))
  .listen(443, () => console.log('portal stand-in listening on 443'));
process.stdin.on('end', () => process.exit()).resume();
